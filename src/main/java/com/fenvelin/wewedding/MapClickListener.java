/*
 * Click handler for the map element. In edit mode it takes the POI id from the chosen poiItem when
 * there is one, else from the invitation model. It reports map privacy consent to the AMap SDK,
 * then starts InvitationMap for a result with request code 12. Outside edit mode it only shows a
 * toast.
 */
package com.fenvelin.wewedding;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.amap.api.maps.MapsInitializer;
import com.fenvelin.publics.BaiduMtj;

class MapClickListener implements View.OnClickListener {
    final InvitationMode.LongImageAdapter adapter;

    MapClickListener(InvitationMode.LongImageAdapter adapter) {
        this.adapter = adapter;


    }

    @Override
    public void onClick(View view) {
        //如果是编辑模式
        if (adapter.isBuilds) {
            adapter.invitationMode.isBuildUser=true;
            //初始化导航
            String amapId = adapter.invitationMode.myInviModel.getAmapId();
            if (adapter.invitationMode.poiItem != null) {//选择地址导航
                amapId = adapter.invitationMode.poiItem.getPoiId();
            }
            //弹窗隐私
            MapsInitializer.updatePrivacyShow(adapter.invitationMode, true, true);
            MapsInitializer.updatePrivacyAgree(adapter.invitationMode, true);
            Log.d("TAG", "amapid___onClick: " + amapId);
            // Request code 12 identifies this result in the activity's onActivityResult.
            adapter.invitationMode.startActivityForResult(new Intent(adapter.mAcity, InvitationMap.class).putExtra("amapid", amapId), 12);
            BaiduMtj.onEventBaidu(adapter.invitationMode, "invitation_edit_map");
        } else {
            // Viewers outside edit mode get a toast telling them to share to WeChat to use
            // navigation.
            Toast.makeText(adapter.invitationMode, "分享到微信使用导航", Toast.LENGTH_LONG).show();

        }

    }
}
