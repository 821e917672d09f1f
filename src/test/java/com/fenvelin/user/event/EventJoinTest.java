/*
 * Registers this test on a private EventBus and posts a logout, a city pick and an opened push.
 * Handlers declared for other event types hear them, which only happens when the posted classes
 * are subtypes of those parameter types under EventBus's default event inheritance. Each handler
 * appends to one list, which is compared whole.
 */
package com.fenvelin.user.event;

import static org.junit.Assert.assertEquals;

import com.fenvelin.user.event.account.AuthEvent;
import com.fenvelin.user.event.city.CitySelectedEvent;
import com.fenvelin.user.event.push.PushMessageEvent;
import com.fenvelin.user.event.push.PushOpenedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Events posted under one name reach the screens that listen under the other.
 */
public class EventJoinTest {

    final List<String> heard = new ArrayList<>();

    @Subscribe
    public void onEvent(AuthEvent event) {
        heard.add("auth");
    }

    @Subscribe
    public void onEvent(AccountEvents.AuthEvent event) {
        heard.add("settings-auth");
    }

    @Subscribe
    public void onEvent(SearchEvents.CitySelectedEvent event) {
        heard.add("search-city:" + event.city);
    }

    @Subscribe
    public void onEvent(PushMessageEvent event) {
        heard.add("push:" + event.extraMap);
    }

    @Test
    public void logoutCityPickAndOpenedPushReachEveryListener() {
        // A fresh bus holds no other subscribers, so only this class's handlers can add to the
        // list.
        EventBus bus = EventBus.builder().build();
        bus.register(this);
        // One logout post must reach both the AuthEvent and the AccountEvents.AuthEvent handlers.
        bus.post(new AccountEvents.LogoutEvent());
        bus.post(new CitySelectedEvent("浙江", "杭州"));
        bus.post(new PushOpenedEvent("{\"type\":40}"));
        // Each handler adds a distinct entry, so the exact string shows which handlers fired and
        // with which data.
        assertEquals("[auth, settings-auth, search-city:杭州, push:{\"type\":40}]", heard.toString());
    }
}
