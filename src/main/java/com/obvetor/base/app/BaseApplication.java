package com.obvetor.base.app;

import android.app.Application;

/**
 * Application base of the app's own Application classes.
 */
public class BaseApplication extends Application {
}
