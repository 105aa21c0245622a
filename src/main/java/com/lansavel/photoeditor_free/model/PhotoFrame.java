/*
 * Holds a drawable id and a photo count, and flattens them to two ints for Parcel transport.
 */
package com.lansavel.photoeditor_free.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A frame drawable and the number of photos it holds (1 or 2). Parcelable so the frame list can
 * travel in an Intent.
 */
public class PhotoFrame implements Parcelable {
    private int resId;
    private int photoCount;

    public PhotoFrame(int resId, int photoCount) {
        this.resId = resId;
        this.photoCount = photoCount;
    }

    /**
     * Reads in the same order writeToParcel writes, resId then photoCount; changing one order
     * without the other swaps the two values.
     */
    protected PhotoFrame(Parcel in) {
        resId = in.readInt();
        photoCount = in.readInt();
    }

    public static final Creator<PhotoFrame> CREATOR = new Creator<PhotoFrame>() {
        @Override
        public PhotoFrame createFromParcel(Parcel in) {
            return new PhotoFrame(in);
        }

        @Override
        public PhotoFrame[] newArray(int size) {
            return new PhotoFrame[size];
        }
    };

    public int getResId() {
        return resId;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resId);
        dest.writeInt(photoCount);
    }
}
