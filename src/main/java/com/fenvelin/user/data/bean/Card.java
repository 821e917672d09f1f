/*
 * Holds one wedding card with its ordered pages and moves it in two forms: as a Parcel between
 * Android components, and as a data.json file inside a per-card directory. readJsonFile and
 * saveJsonFile both go through JsonHelper, so the file form round-trips whatever that helper maps.
 * The Parcel constructor reads fields in exactly the order writeToParcel writes them. The page
 * list nests CardPage parcels, which in turn nest FrameImage ones. getCoverPage searches the page
 * list loaded by either path.
 */
package com.fenvelin.user.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvelin.user.util.JsonHelper;

import fenvelin.util.FileUtils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

/**
 * 婚礼卡
 */
public class Card implements Parcelable {
    private String groom_name;
    private String ecard_user_id;
    private String utime;
    private String wedding_hotel;
    private String zip_addr;
    private String wedding_addr;
    private String welcome_words;
    private String html_addr;
    /**
     * The only Date field here. In a parcel it is carried as epoch milliseconds, with -1 standing
     * for null.
     */
    private Date wedding_date;
    private String bride_name;
    private String ctime;
    private String music_id;
    private String id;
    private int show_status;
    private String ecard_tpl_id;
    private int status;
    private String mapx;
    private String mapy;
    private String head_img;
    /**
     * May be null after parsing or unparcelling; getCoverPage needs it to be non-null.
     */
    private ArrayList<CardPage> epList;

    public Card() {
    }

    /**
     * 读取存放在文件夹中的Json到Card对象
     */
    public static Card readJsonFile(File file) throws IOException {
        Card card = null;
        if (file.exists()) {
            //检查是否有json
            File jsonFile = new File(file, "data.json");
            if (jsonFile.exists()) {
                String wjson = FileUtils.readString(new FileReader(jsonFile));
                card = JsonHelper.getInstance().fromJson(wjson, Card.class);
            }
        }
        return card;
    }

    /**
     * Field order must stay identical to writeToParcel. Adding, removing or reordering a field on
     * only one side shifts every later read onto the wrong value.
     */
    protected Card(Parcel in) {
        groom_name = in.readString();
        ecard_user_id = in.readString();
        utime = in.readString();
        wedding_hotel = in.readString();
        zip_addr = in.readString();
        wedding_addr = in.readString();
        welcome_words = in.readString();
        html_addr = in.readString();
        long tmpWedding_date = in.readLong();
        // Mirrors the write side: -1 becomes null, and any other value becomes a Date, e.g. 0
        // becomes new Date(0).
        wedding_date = tmpWedding_date == -1 ? null : new Date(tmpWedding_date);
        bride_name = in.readString();
        ctime = in.readString();
        music_id = in.readString();
        id = in.readString();
        show_status = in.readInt();
        ecard_tpl_id = in.readString();
        status = in.readInt();
        mapx = in.readString();
        mapy = in.readString();
        head_img = in.readString();
        // A list written as null comes back as null, and each element is rebuilt through
        // CardPage.CREATOR.
        epList = in.createTypedArrayList(CardPage.CREATOR);
    }

    /**
     * Android looks up this static field by name to rebuild Card objects from a parcel.
     */
    public static final Creator<Card> CREATOR = new CardCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBride_name() {
        return bride_name;
    }

    /**
     * 封面页
     *
     * @return 封面页，没有时为 null
     */
    public CardPage getCoverPage() {
        // Returns the first page in list order whose is_cover is 0. Returns null for an empty list
        // or when no page matches, and throws NullPointerException if epList is null.
        for (CardPage page : epList) {
            if (page.getIs_cover() == 0) {
                return page;
            }
        }
        return null;
    }

    public String getCtime() {
        return ctime;
    }

    public String getEcard_tpl_id() {
        return ecard_tpl_id;
    }

    public String getEcard_user_id() {
        return ecard_user_id;
    }

    public ArrayList<CardPage> getEpList() {
        return epList;
    }

    public String getGroom_name() {
        return groom_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getHtml_addr() {
        return html_addr;
    }

    public String getId() {
        return id;
    }

    public String getMapx() {
        return mapx;
    }

    public String getMapy() {
        return mapy;
    }

    public String getMusic_id() {
        return music_id;
    }

    public int getShow_status() {
        return show_status;
    }

    public int getStatus() {
        return status;
    }

    public String getUtime() {
        return utime;
    }

    public String getWedding_addr() {
        return wedding_addr;
    }

    public Date getWedding_date() {
        return wedding_date;
    }

    public String getWedding_hotel() {
        return wedding_hotel;
    }

    public String getWelcome_words() {
        return welcome_words;
    }

    public String getZip_addr() {
        return zip_addr;
    }

    /**
     * 保存为json
     *
     * @param file 存放的文件夹
     */
    public void saveJsonFile(File file) throws IOException {
        if (!file.exists()) {
            //创建文件夹
            file.mkdirs();
        }
        JsonHelper helper = JsonHelper.getInstance();
        String json = helper.toJson(this);
        File jsonFile = new File(file, "data.json");
        FileUtils.writeString(json, jsonFile);
    }

    public void setBride_name(String bride_name) {
        this.bride_name = bride_name;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setEcard_tpl_id(String ecard_tpl_id) {
        this.ecard_tpl_id = ecard_tpl_id;
    }

    public void setEcard_user_id(String ecard_user_id) {
        this.ecard_user_id = ecard_user_id;
    }

    public void setEpList(ArrayList<CardPage> epList) {
        this.epList = epList;
    }

    public void setGroom_name(String groom_name) {
        this.groom_name = groom_name;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setHtml_addr(String html_addr) {
        this.html_addr = html_addr;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMapx(String mapx) {
        this.mapx = mapx;
    }

    public void setMapy(String mapy) {
        this.mapy = mapy;
    }

    public void setMusic_id(String music_id) {
        this.music_id = music_id;
    }

    public void setShow_status(int show_status) {
        this.show_status = show_status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public void setWedding_addr(String wedding_addr) {
        this.wedding_addr = wedding_addr;
    }

    public void setWedding_date(Date wedding_date) {
        this.wedding_date = wedding_date;
    }

    public void setWedding_hotel(String wedding_hotel) {
        this.wedding_hotel = wedding_hotel;
    }

    public void setWelcome_words(String welcome_words) {
        this.welcome_words = welcome_words;
    }

    public void setZip_addr(String zip_addr) {
        this.zip_addr = zip_addr;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groom_name);
        dest.writeString(ecard_user_id);
        dest.writeString(utime);
        dest.writeString(wedding_hotel);
        dest.writeString(zip_addr);
        dest.writeString(wedding_addr);
        dest.writeString(welcome_words);
        dest.writeString(html_addr);
        // Writes -1 in place of a null date, matching the check in the Parcel constructor.
        dest.writeLong(this.wedding_date != null ? this.wedding_date.getTime() : -1L);
        dest.writeString(bride_name);
        dest.writeString(ctime);
        dest.writeString(music_id);
        dest.writeString(id);
        dest.writeInt(show_status);
        dest.writeString(ecard_tpl_id);
        dest.writeInt(status);
        dest.writeString(mapx);
        dest.writeString(mapy);
        dest.writeString(head_img);
        // writeTypedList writes a -1 count for a null list, which createTypedArrayList turns back
        // into null.
        dest.writeTypedList(epList);
    }
}
