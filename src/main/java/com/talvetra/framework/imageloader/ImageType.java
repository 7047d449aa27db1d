/*
 * Integer codes for image types. As interface fields they are all implicitly public, static and
 * final, so the constants declared with only static behave the same as those declared public
 * static final. Every value is distinct, but the run is not contiguous: 8, 9, 19, 30 and 41 are
 * skipped, and the drawable code stands apart at 10086.
 */
package com.talvetra.framework.imageloader;

/**
 * Declaration order does not follow value order: 1 is declared after 4, 13 after 14, and the
 * single-chat codes in the order 26, 25, 24.
 */
public interface ImageType {
	/**大图*/
	static final int IMAGE_TYPE_CHAT_LARGE = 0;
	/**用户历史照片或群相册*/
	static final int IMAGE_TYPE_ALBUM_LARGE = 2;
	/**用户历史照片或群相册*/
	static final int IMAGE_TYPE_ALBUM_SMALL = 3;
	static final int IMAGE_TYPE_LOCATION = 4;
	/**小图*/
	static final int IMAGE_TYPE_CHAT_SMALL = 1;
	/**小图*/
	static final int IMAGE_TYPE_WEIBO_SMALL = 5;
	static final int IMAGE_TYPE_WEIBO_MIDEEL = 6;
	/**微博大图*/
	static final int IMAGE_TYPE_WEIBO_LARGE = 7;
	static final int IMAGE_TYPE_ALBUM_96X96 = 10;
	static final int IMAGE_TYPE_INDUSTRY_S = 11;
	static final int IMAGE_TYPE_INDUSTRY_L = 12;
	/**小图-Feed流*/
	static final int IMAGE_TYPE_FEEDIMG_S = 15;
	/**大图-Feed流*/
	static final int IMAGE_TYPE_FEEDIMG_L = 16;
	static final int IMAGE_TYPE_SHARED = 17;
	/**直接可用的url*/
	static final int IMAGE_TYPE_URL = 18;
	/**活动-小图*/
	static final int IMAGE_TYPE_EVENTIMG_S = 20;
	/**活动-大图*/
	static final int IMAGE_TYPE_EVENTIMG_L = 21;
	/**视频聊天*/
	static final int IMAGE_TYPE_CHAT_VIDEO = 22;

	/**群聊小图*/
	public static final int IMAGE_TYPE_GCHAT_SMALL = 14;
	/**群聊大图*/
	public static final int IMAGE_TYPE_GCHAT_LARGE = 13;
	/**群组视频*/
	public static final int IMAGE_TYPE_GCHAT_VIDEO = 23;
	/**单聊小图*/
	public static final int IMAGE_TYPE_RCHAT_SMALL = 26;
	/**单聊大图*/
	public static final int IMAGE_TYPE_RCHAT_LARGE = 25;
	/**单聊视频*/
	public static final int IMAGE_TYPE_RCHAT_VIDEO = 24;

	public static final int IMAGE_TYPE_LOCAL_PATH = 27;
	public static final int IMAGE_TYPE_FEEDVIDEO_L = 28;
	public static final int IMAGE_TYPE_FEEDVIDEO_S = 29;
	public static final int IMAGE_TYPE_FEEDIMG_250X250 = 31;
	public static final int IMAGE_TYPE_CHAT_ORIGIN = 32;
	public static final int IMAGE_TYPE_GCHAT_ORIGIN = 33;
	public static final int IMAGE_TYPE_RCHAT_ORIGIN = 34;
	public static final int IMAGE_TYPE_LOCAL_CONENT = 35;
	public static final int IMAGE_TYPE_MOMENT_S = 36;
	public static final int IMAGE_TYPE_MOMENT_L = 37;
	public static final int IMAGE_TYPE_FEEDIMG_400X400 = 38;
	public static final int IMAGE_TYPE_ALBUM_400X400 = 39;
	public static final int IMAGE_TYPE_ALBUM_250x250 = 40;
	public static final int IMAGE_TYPE_VCHAT_SMALL = 42;
	public static final int IMAGE_TYPE_VCHAT_LARGE = 43;
	public static final int IMAGE_TYPE_VCHAT_ORIGIN = 44;
	public static final int IMAGE_TYPE_LETSCHAT_SMALL = 45;
	public static final int IMAGE_TYPE_LETSCHAT_LARGE = 46;
	public static final int IMAGE_TYPE_LETSCHAT_VIDEO = 47;

	/**
	 * The drawable helpers in ImageLoaderUtil read their type from
	 * configuration.getImageTypeDrawable() rather than from this constant.
	 */
	public static final int IMAGE_TYPE_DRAWABLE = 10086;

}
