package fenvelin.socialkit.share;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What is shared: a web page (url) with its title and text, and a picture given as a local path
 * (image), a web address (imageUrl) or a small bitmap (thumb).
 */
public class ShareData implements Parcelable {
	public String title;
	public String text;
	public String content;
	public String url;
	public String image;
	public String imageUrl;
	public Bitmap thumb;

	public ShareData() {
	}

	protected ShareData(Parcel in) {
		title = in.readString();
		text = in.readString();
		content = in.readString();
		url = in.readString();
		image = in.readString();
		imageUrl = in.readString();
		thumb = in.readParcelable(Bitmap.class.getClassLoader());
	}

	/** The text to show with the link: text, or content when there is no text. */
	public String getDescription() {
		return text != null ? text : content;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(text);
		dest.writeString(content);
		dest.writeString(url);
		dest.writeString(image);
		dest.writeString(imageUrl);
		dest.writeParcelable(thumb, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
		@Override
		public ShareData createFromParcel(Parcel in) {
			return new ShareData(in);
		}

		@Override
		public ShareData[] newArray(int size) {
			return new ShareData[size];
		}
	};
}
