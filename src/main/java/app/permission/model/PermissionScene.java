/*
 * Parcelable carrier of a scene number and a list of permission rules, read by ActionHandler from
 * a message bundle.
 */
package app.permission.model;

import android.os.Parcel;
import android.os.Parcelable;

import lib.mobile.permission.core.model.rule.PermissionRule;

import java.util.List;

public class PermissionScene implements Parcelable {

    private int mScene;
    /**
     * Null until set; the setter keeps the list passed in.
     */
    private List<PermissionRule> mRequestPermissionRuleList = null;

    public List<PermissionRule> getRequestPermissionRuleList() {
        return mRequestPermissionRuleList;
    }

    public int getScene() {
        return mScene;
    }

    public void setRequestPermissionRuleList(List<PermissionRule> list) {
        mRequestPermissionRuleList = list;
    }

    public void setScene(int scene) {
        mScene = scene;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only the scene is written, so createFromParcel rebuilds an object whose rule list is
        // null; the read order must match this write order.
        out.writeInt(mScene);
    }

    public static final Parcelable.Creator<PermissionScene> CREATOR = new Parcelable.Creator<PermissionScene>() {

        @Override
        public PermissionScene createFromParcel(Parcel in) {
            PermissionScene scene = new PermissionScene();
            scene.setScene(in.readInt());
            return scene;
        }

        @Override
        public PermissionScene[] newArray(int size) {
            return null;
        }
    };
}
