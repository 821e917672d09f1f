package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Test data for the invitation module on the running replacement server: templates whose
 * mouldInfo is a real page layout, and a template type holding three of them.
 */
public final class InvitationSeed {

    private InvitationSeed() {
    }

    /** Two pages: a photo slot, bride, groom, wedding time; a photo slot and the venue. */
    public static String layout() {
        return "{\"width\":375,\"height\":667,\"coverImg\":\"\",\"originSong\":\"/files/music1.mp3\",\"pages\":["
                + "{\"styles\":{\"backgroundColor\":\"#ffffff\"},\"elements\":["
                + slot(1, 20, 20) + "," + text(2, "bride", "女士", 20, 440) + "," + text(3, "bridegroom", "先生", 195, 440) + ","
                + text(4, "timePicker", "2027-05-20 12:00", 20, 500) + "]},"
                + "{\"styles\":{\"backgroundColor\":\"#ffffff\"},\"elements\":["
                + slot(5, 20, 20) + "," + text(6, "address", "示例礼堂", 20, 440) + "]}]}";
    }

    private static String slot(int z, int left, int top) {
        return "{\"type\":\"imgUpload\",\"value\":\"/files/slot.jpg\",\"styles\":{\"left\":" + left + ",\"top\":" + top
                + ",\"width\":335,\"height\":400,\"zIndex\":" + z + ",\"opacity\":1,\"rotate\":0,\"borderRadius\":\"0\"},"
                + "\"childStyles\":{\"watermark\":\"none\"}}";
    }

    private static String text(int z, String type, String value, int left, int top) {
        return "{\"type\":\"" + type + "\",\"value\":\"" + value + "\",\"styles\":{\"left\":" + left + ",\"top\":" + top
                + ",\"width\":160,\"height\":40,\"zIndex\":" + z + ",\"fontSize\":18,\"lineHeight\":24,\"letterSpacing\":0,"
                + "\"color\":\"#333333\",\"opacity\":1,\"rotate\":0,\"borderRadius\":\"0\",\"textAlign\":\"center\"}}";
    }

    /** Puts three templates with that layout in front of the catalogue and one type holding them. */
    public static void templates() {
        Backend b = ApiServer.backend();
        JsonObject icard = b.seed.getAsJsonObject("icard");
        JsonArray moulds = new JsonArray();
        JsonArray vos = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("id", "tm" + i);
            m.addProperty("title", "测试模板" + i);
            m.addProperty("mouldType", "BILL");
            m.addProperty("mouldMusic", "/files/music1.mp3");
            m.addProperty("pageAddress", b.host + "/files/cover" + i + ".jpg");
            m.addProperty("pageNum", 2);
            m.addProperty("picNum", 2);
            m.addProperty("lock", 0);
            JsonArray elements = new JsonArray();
            JsonObject info = new JsonObject();
            info.addProperty("mouldInfo", layout());
            elements.add(info);
            m.add("elementVOList", elements);
            moulds.add(m);
            vos.add(m);
        }
        moulds.addAll(icard.getAsJsonArray("moulds"));
        icard.add("moulds", moulds);
        JsonObject type = new JsonObject();
        type.addProperty("typeName", "热门");
        type.add("mouldVOS", vos);
        JsonArray types = new JsonArray();
        types.add(type);
        icard.add("types", types);
    }

    /** Lists 21 types, a full page of 20 and one more: first a type of only two templates, then the type of three 20 times. */
    public static void typesOverTwoPages() {
        JsonObject icard = ApiServer.backend().seed.getAsJsonObject("icard");
        JsonObject three = icard.getAsJsonArray("types").get(0).getAsJsonObject();
        JsonObject two = three.deepCopy();
        two.getAsJsonArray("mouldVOS").remove(2);
        JsonArray types = new JsonArray();
        types.add(two);
        for (int i = 0; i < 20; i++) {
            types.add(three);
        }
        icard.add("types", types);
    }

    /** Adds template "tmc": one page holding a calendar of 20 May 2027, a month that starts on a Saturday. */
    public static void calendarTemplate() {
        JsonArray moulds = ApiServer.backend().seed.getAsJsonObject("icard").getAsJsonArray("moulds");
        JsonObject m = moulds.get(0).getAsJsonObject().deepCopy();
        m.addProperty("id", "tmc");
        m.getAsJsonArray("elementVOList").get(0).getAsJsonObject().addProperty("mouldInfo", "{\"width\":375,\"height\":667,"
                + "\"coverImg\":\"\",\"originSong\":\"/files/music1.mp3\",\"pages\":[{\"styles\":{\"backgroundColor\":\"#ffffff\"},"
                + "\"elements\":[{\"type\":\"calendar\",\"value\":\"2027-05-20 12:00\",\"styles\":{\"left\":20,\"top\":20,"
                + "\"width\":335,\"height\":335,\"zIndex\":1,\"opacity\":1,\"rotate\":0,\"borderRadius\":\"0\"},"
                + "\"childStyles\":{\"subType\":\"style1\",\"backgroundColor\":\"#ffffff\",\"backgroundOpacity\":\"1\","
                + "\"borderWidth\":0,\"borderColor\":\"#333333\",\"color\":\"#333333\"}}]}]}");
        moulds.add(m);
    }

    /** The stored card, or null. */
    public static JsonObject card(String id) {
        return Backend.find(ApiServer.backend().icards, "id", id);
    }

    public static List<JsonObject> cards() {
        return ApiServer.backend().icards;
    }
}
