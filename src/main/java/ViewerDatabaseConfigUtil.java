import com.obderex.austin.library.operation.FolioArchive;
import com.obderex.austin.library.operation.FolioDownload;
import com.obderex.austin.library.operation.FolioUpdate;
import com.obderex.austin.library.operation.SectionDownload;
import com.obderex.austin.library.operation.SectionUpdate;
import com.obderex.austin.library.preview.FolioPreviewRecord;
import com.obderex.austin.model.Article;
import com.obderex.austin.model.Folio;
import com.obderex.austin.model.OtherFolioPart;
import com.obderex.austin.model.Section;
import com.obderex.austin.model.Subscription;
import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

/**
 * These classes will be placed in your "res/raw/ormlite_config.txt" file so that the ORMLite reflection code does not have to be run when
 * running on android.
 */
public class ViewerDatabaseConfigUtil extends OrmLiteConfigUtil {

	/**
	 * Each class listed here gets a precomputed table config in the output file. A persisted
	 * entity left out of this array has no entry there, so its table config is not covered by the
	 * file.
	 */
	private static final Class<?>[] CLASSES = { FolioPreviewRecord.class, Folio.class, Article.class, Section.class, OtherFolioPart.class,
			SectionDownload.class, FolioDownload.class, FolioUpdate.class, FolioArchive.class, SectionUpdate.class, Subscription.class };

	/**
	 * Runs as a plain Java program rather than on a device. The file only reflects the entity
	 * fields as they are when this runs.
	 */
	public static void main(String[] args) throws Exception {
		writeConfigFile("ormlite_config.txt", CLASSES);
	}
}
