package f.b;

/**
 * Stand-in for the Realm library: its model marker (RealmModel) under the name the ModelQuiz,
 * InteractionContentData and QuestionData proxies use.
 */
public interface d0 {
}
