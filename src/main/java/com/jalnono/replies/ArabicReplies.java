/*
 * Holds Arabic reply strings in one shared static list.
 */
package com.jalnono.replies;

import java.util.ArrayList;
import java.util.Arrays;

public class ArabicReplies {
	/**
	 * Wrapped in an ArrayList so callers can add or remove entries.
	 */
	public static ArrayList<String> replies = new ArrayList<String>(Arrays.asList(new String[]{
			"ما أخبارك", "كيف حالك؟", "هل يمكن أن تعطينا تصويت في محل بقالة", "مساء الخير","صباح الخير","مرحبا","إذا كان الصيف من اقتراحات، يرجى الاتصال بنا","احترام"
			}));
}
