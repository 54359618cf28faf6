package com.obderex.austin.purchasing;

import com.obderex.austin.utils.DpsActivity;

/** Base of the activities that can buy: the library screen. */
public class PurchasingActivity extends DpsActivity {
}
