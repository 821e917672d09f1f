package com.meiqia.core;

import android.content.Context;

import com.meiqia.core.callback.OnClientInfoCallback;
import com.meiqia.core.callback.OnInitCallBackOn;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Meiqia's MQManager (not the real SDK; no chat service): keeps the app key, routing and client info in memory. */
public class MQManager {
    private static MQManager instance;
    private String appKey;
    private String agentId;
    private String groupId;
    private final Map<String, String> clientInfo = new HashMap<>();

    public static synchronized MQManager getInstance(Context context) {
        if (instance == null) {
            instance = new MQManager();
        }
        return instance;
    }

    /** Keeps the key; there is no service to reach, so it answers at once. */
    public static void init(Context context, String appKey, OnInitCallBackOn callback) {
        getInstance(context).appKey = appKey;
        callback.onSuccess();
    }

    public void setScheduledAgentOrGroupWithId(String agentId, String groupId) {
        this.agentId = agentId;
        this.groupId = groupId;
    }

    public void setClientInfo(Map<String, String> info, OnClientInfoCallback callback) {
        clientInfo.putAll(info);
        callback.onSuccess();
    }
}
