/*
 * Gives access to one display target in each Android form: surface, holder, surface view, texture
 * view and surface texture.
 */
package mt.proxy.player.base;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

public interface IMediaDisplay {
    Surface getSurface();
    SurfaceHolder getHolder();
    SurfaceView getSurfaceView();
    TextureView getTextureView();
    SurfaceTexture getSurfaceTexture();
}
