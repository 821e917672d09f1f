/*
 * Process-wide static store through which the invitation screens pass data to each other. One
 * screen sets a value and a later one reads it. Nothing is copied: getters return the stored
 * objects themselves, so changes made through one screen are seen by all. Values are dropped only
 * when replaced, and with the process, since they are statics. The activities list holds the
 * preview screens. addActivity prunes screens that are finishing before adding, and clearActivity
 * finishes the rest and empties the list.
 */
package com.fenvelin.publics;

import android.app.Activity;
import android.graphics.Bitmap;

import com.fenvelin.modle.InvitationModel;
import com.fenvelin.modle.MouldModel;
import com.fenvelin.modle.MyInviModel;
import com.luck.picture.lib.entity.LocalMedia;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * What the invitation screens hand to each other: the signed-in user, the template or card being
 * shown, the one-key picks, the map snapshot, the price settings, the open preview screens and
 * the Flutter call that opened them.
 */
public class GolbalValue {
    private static String userId;
    private static String token;
    private static String auth;
    private static String joinType;
    private static String modelId;
    private static MouldModel mouldModel;
    private static MyInviModel myInviModel;
    private static InvitationModel invitationModel;
    /**
     * The picked media list is stored by reference, so the picker result and any reader share one
     * list.
     */
    private static List<LocalMedia> listCheckFile;
    private static List<MouldModel> listCheckImage;
    /**
     * Bitmaps held here stay referenced, and so in memory, until a setter replaces them.
     */
    private static Bitmap bitmapAmap;
    private static Bitmap bitmapShareBg;
    private static boolean isUnlockAll;
    private static int mouldAmountConfig;
    private static int mouldAllUnlock;
    /**
     * The pending Flutter reply for the call that opened the screens; Flutter expects each call to
     * get one reply.
     */
    private static MethodChannel.Result result;
    /**
     * Strong references to preview screens, kept until clearActivity empties the list.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        GolbalValue.userId = userId;
    }

    public static String getToken() {
        return token;
    }

    public static String getAuth() {
        return auth;
    }

    public static String getJoinType() {
        return joinType;
    }

    public static void setModelId(String modelId) {
        GolbalValue.modelId = modelId;
    }

    public static MouldModel getMouldModel() {
        return mouldModel;
    }

    public static void setMouldModel(MouldModel mouldModel) {
        GolbalValue.mouldModel = mouldModel;
    }

    public static MyInviModel getMyInviModel() {
        return myInviModel;
    }

    public static void setMyInviModel(MyInviModel myInviModel) {
        GolbalValue.myInviModel = myInviModel;
    }

    public static void setInvitationModel(InvitationModel invitationModel) {
        GolbalValue.invitationModel = invitationModel;
    }

    public static List<LocalMedia> getListCheckFile() {
        return listCheckFile;
    }

    public static void setListCheckFile(List<LocalMedia> listCheckFile) {
        GolbalValue.listCheckFile = listCheckFile;
    }

    public static List<MouldModel> getListCheckImage() {
        return listCheckImage;
    }

    public static void setListCheckImage(List<MouldModel> listCheckImage) {
        GolbalValue.listCheckImage = listCheckImage;
    }

    public static Bitmap getBitmapAmap() {
        return bitmapAmap;
    }

    public static void setBitmapShareBg(Bitmap bitmapShareBg) {
        GolbalValue.bitmapShareBg = bitmapShareBg;
    }

    public static boolean isIsUnlockAll() {
        return isUnlockAll;
    }

    public static void setIsUnlockAll(boolean isUnlockAll) {
        GolbalValue.isUnlockAll = isUnlockAll;
    }

    public static void setMouldAmountConfig(int mouldAmountConfig) {
        GolbalValue.mouldAmountConfig = mouldAmountConfig;
    }

    public static void setMouldAllUnlock(int mouldAllUnlock) {
        GolbalValue.mouldAllUnlock = mouldAllUnlock;
    }

    /** The openInvitation call, answered when the library reports the session has ended. */
    public static MethodChannel.Result getResult() {
        return result;
    }

    public static void setResult(MethodChannel.Result result) {
        GolbalValue.result = result;
    }

    /** Keeps a preview screen so the finish button can close the whole chain. */
    public static void addActivity(Activity activity) {
        // Iterator.remove allows removal while walking; removing inside a for-each would throw
        // ConcurrentModificationException.
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            // Screens already finishing are dropped here, so the list does not keep closed screens
            // across many openings.
            if (iterator.next().isFinishing()) {
                iterator.remove();
            }
        }
        // No duplicate check: adding the same screen twice stores two entries. clearActivity then
        // finishes it once and skips the second, since it is finishing by then.
        activities.add(activity);
    }

    public static void clearActivity() {
        for (Activity activity : activities) {
            // Screens already finishing are skipped so finish is not called on them again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied after finishing, so the list no longer references the closed screens.
        activities.clear();
    }
}
