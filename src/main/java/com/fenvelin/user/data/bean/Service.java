/*
 * Holds one service's serviceId and name and passes it between components as a Parcelable, writing
 * both as strings.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A service a worker offers.
 */
public class Service implements Parcelable {

    private String serviceId;
    private String name;

    public Service() {
    }

    /**
     * Reads serviceId then name, the order writeToParcel writes them; swapping either side would
     * swap the two values.
     */
    protected Service(Parcel in) {
        serviceId = in.readString();
        name = in.readString();
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceId);
        dest.writeString(name);
    }

    /**
     * The platform calls this to rebuild a Service, or to make an array of the asked size for a
     * parcelled list.
     */
    public static final Creator<Service> CREATOR = new Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            return new Service(in);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };
}
