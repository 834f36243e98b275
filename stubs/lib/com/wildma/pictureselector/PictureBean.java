// Stand-in for PictureSelector (com.wildma.pictureselector): the picture picked, by path and uri, and whether it was cropped.
package com.wildma.pictureselector;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class PictureBean implements Parcelable {

    private String path;
    private Uri uri;
    private boolean isCut;

    public PictureBean() {
    }

    protected PictureBean(Parcel in) {
        path = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        isCut = in.readByte() != 0;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public boolean isCut() {
        return isCut;
    }

    public void setCut(boolean cut) {
        isCut = cut;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeParcelable(uri, flags);
        dest.writeByte((byte) (isCut ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PictureBean> CREATOR = new Creator<PictureBean>() {
        @Override
        public PictureBean createFromParcel(Parcel in) {
            return new PictureBean(in);
        }

        @Override
        public PictureBean[] newArray(int size) {
            return new PictureBean[size];
        }
    };
}
