package f.b;

/**
 * Stand-in for the Realm library: ImportFlag under the name the ModelQuiz, InteractionContentData
 * and QuestionData proxies use. The in-memory object builder writes every value, so the flag
 * changes nothing.
 */
public class n_2 {
    public static final n_2 CHECK_SAME_VALUES_BEFORE_SET = new n_2();
}
