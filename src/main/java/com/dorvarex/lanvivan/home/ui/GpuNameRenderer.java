/*
 * Renderer whose only work happens when the surface is created: it reads the GPU renderer name,
 * publishes it to MyGLSurfaceView's static field and to BasicConfig, and logs it. The resize and
 * draw callbacks do nothing.
 */
package com.dorvarex.lanvivan.home.ui;

import android.opengl.GLSurfaceView;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import com.dorvarex.lanvivan.bratadex.utils.FlashLog;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GpuNameRenderer implements GLSurfaceView.Renderer {

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // This stores the renderer string and passes it to BasicConfig. Only Exception is
        // caught, so Errors still propagate.
        try {
            // The field is static, so each surface creation overwrites it, and it holds its
            // initial value until this callback first runs.
            MyGLSurfaceView.gpuName = gl.glGetString(GL10.GL_RENDERER);
            BasicConfig.getInstance().setChannel(MyGLSurfaceView.gpuName);
            FlashLog.logDebug("MyGLSurfaceView", "onSurfaceCreated: gpu = " + MyGLSurfaceView.gpuName);
        } catch (Exception e) {
            FlashLog.logDebugWithThrowable("MyGLSurfaceView", "onSurfaceCreated: ", e);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

    }

    @Override
    public void onDrawFrame(GL10 gl) {

    }
}
