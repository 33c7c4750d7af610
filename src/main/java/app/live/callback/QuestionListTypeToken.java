/*
 * Carries the generic type List of LiveQuestionBeanItem so that Gson can parse question lists.
 */
package app.live.callback;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import omg.xingzuo.liba_live.bean.LiveQuestionBeanItem;

public final class QuestionListTypeToken extends TypeToken<List<? extends LiveQuestionBeanItem>> {
}
