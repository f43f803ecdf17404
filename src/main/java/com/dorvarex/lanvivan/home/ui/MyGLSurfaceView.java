/*
 * Holds the GPU renderer name in a static field that GpuNameRenderer fills in.
 */
package com.dorvarex.lanvivan.home.ui;

import android.opengl.GLSurfaceView;

public class MyGLSurfaceView extends GLSurfaceView {

    public static String gpuName = "";

    protected MyGLSurfaceView() {
        super(null);
    }
}
