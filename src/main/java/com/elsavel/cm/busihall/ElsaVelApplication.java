package com.elsavel.cm.busihall;

import android.app.Application;

public class ElsaVelApplication extends Application {
}
