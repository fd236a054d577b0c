package com.velvovik.vtplib.guihelper.iab;

import com.velvovik.vtplib.guihelper.basedrawer.BaseDrawerActivity;

/** The drawer base as RulerActivity extends it; its subclass uses only BaseDrawerActivity members. */
public class BaseIABActivity extends BaseDrawerActivity {
}
