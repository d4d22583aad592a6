/*
 * Holds eleven English reply strings in one shared, resizable static list that is filled when the
 * class loads.
 */
package com.jalnono.replies;

import java.util.ArrayList;
import java.util.Arrays;

public class EnglishReplies {
	/**
	 * The field is not final, so the field itself can be reassigned.
	 */
	public static ArrayList<String> replies = new ArrayList<String>(Arrays.asList(new String[]{
			"How you doing","do I know you","how're you doooin","you're wellcome","life is beatiful","don't be a copy, think it through and be original","share Kampus with your friends","rate Kampus in the apple store","como estas?","sleep tight","good morning good people"
			}));

}
