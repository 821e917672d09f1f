package fenvelin.socialkit.share;

/**
 * The places a share or a sign-in can go. displayName names the platform in logs, label is the
 * text shown under its icon.
 */
public enum Platform {
	QQ("QQ", "QQ"),
	QZONE("QZone", "QQ空间"),
	WEIXIN("Weixin", "微信"),
	TIMELINE("WeixinTimeline", "朋友圈"),
	WEIBO("Weibo", "微博");

	public final String displayName;
	public final String label;

	Platform(String displayName, String label) {
		this.displayName = displayName;
		this.label = label;
	}
}
