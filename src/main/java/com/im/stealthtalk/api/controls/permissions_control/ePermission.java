/*
 * Lists the groups of Android runtime permissions the app checks. Each group holds a fixed array
 * of manifest permission names, and IsGranted reports whether every one of them is currently
 * granted to the application context.
 */
package com.im.stealthtalk.api.controls.permissions_control;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.im.stealthtalk.eApplication;

import java.util.ArrayList;

public enum ePermission
{
    STORAGE(eInternal.STORAGE_PERMISSIONS),
    /**
     * The two location constants share one array, so both always give the same check result.
     */
    LOCATION_BT(eInternal.LOCATION_PERMISSIONS),
    LOCATION_MAP(eInternal.LOCATION_PERMISSIONS),
    CAMERA(eInternal.CAMERA_PERMISSIONS),
    CONTACTS(eInternal.CONTACT_PERMISSIONS),
    CALL(eInternal.CALL_PERMISSIONS),
    BLUETOOTH(eInternal.BLUETOOTH_PERMISSIONS),
    NOTIFICATION(eInternal.NOTIFICATION);

    private final String[] permissions;

    ePermission(String... permissions)
    {
        this.permissions = permissions;
    }

    /**
     * All or nothing: one denied permission makes the whole group false. An empty array would
     * return true.
     */
    public boolean IsGranted()
    {
        for(String permission : permissions)
        {
            if(ContextCompat.checkSelfPermission(eApplication.Instance(), permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    public String[] ManifestPermissions()
    {
        // Returns the stored array itself, so writing into it changes the group for every caller.
        return permissions;
    }
    /**
     * Enum constants cannot refer to the enum's own static fields in their constructor arguments,
     * so the arrays live in this nested class, which is initialized first.
     */
    abstract static class eInternal
    {
        static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
        static final String[] CONTACT_PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        static final String[] CALL_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
        /**
         * Built once, when eInternal is initialized, for the SDK level of the running device.
         */
        static final String[] BLUETOOTH_PERMISSIONS = InitDT();
        static final String[] NOTIFICATION = {Manifest.permission.POST_NOTIFICATIONS};

        static String[] InitDT()
        {
            ArrayList<String> list = new ArrayList<>();

            list.add(Manifest.permission.BLUETOOTH);
            list.add(Manifest.permission.BLUETOOTH_ADMIN);
            // On API 31 and above, three more Bluetooth permissions are added after the two older
            // ones. Below that, the array has only those two.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            {
                list.add(Manifest.permission.BLUETOOTH_ADVERTISE);
                list.add(Manifest.permission.BLUETOOTH_SCAN);
                list.add(Manifest.permission.BLUETOOTH_CONNECT);
            }
            return list.toArray(new String[0]);
        }
    }
}
