/*
 * Finds the GPU renderer name and passes it to BasicConfig as the channel. The constructor reads
 * the device's required GLES major version, requests a matching EGL context when it is above 1,
 * and installs a renderer. That renderer does work only in onSurfaceCreated: it reads GL_RENDERER
 * through the API that matches the version, then stores and logs it. The resize and draw callbacks
 * are empty.
 */
package com.dorvarex.lanvivan.home.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import com.dorvarex.lanvivan.bratadex.utils.FlashLog;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GLESSurfaceView extends GLSurfaceView {

    private int glesVersion;

    public GLESSurfaceView(Context context) {
        super(context);
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int reqGlEsVersion = am.getDeviceConfigurationInfo().reqGlEsVersion;
        // The major version sits in the upper 16 bits. For example, 0x00030001 (3.1) shifts down
        // to 3.
        this.glesVersion = (reqGlEsVersion & 0xffff0000) >> 16;
        // For version 1, the default GLSurfaceView context is kept.
        if (this.glesVersion > 1) {
            setEGLContextClientVersion(glesVersion);
        }
        setRenderer(new GLRenderer());
    }

    public class GLRenderer implements GLSurfaceView.Renderer {

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            try {
                String gpuName = "";
                // Version 2 uses GLES20, version 3 uses GLES30, and any other value falls back to
                // the GL10 interface.
                if (glesVersion == 2) {
                    gpuName = GLES20.glGetString(GLES20.GL_RENDERER);
                } else if (glesVersion == 3) {
                    gpuName = GLES30.glGetString(GLES30.GL_RENDERER);
                } else {
                    gpuName = gl.glGetString(GL10.GL_RENDERER);
                }
                BasicConfig.getInstance().setChannel(gpuName);
                FlashLog.logDebug("GLESSurfaceView", "onSurfaceCreated: gpu = " + gpuName);
            } catch (Throwable e) {
                FlashLog.logDebugWithThrowable("GLESSurfaceView", "onSurfaceCreated: ", e);
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {

        }

        @Override
        public void onDrawFrame(GL10 gl) {

        }
    }

}
