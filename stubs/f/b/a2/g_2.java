package f.b.a2;

/**
 * Stand-in for the Realm library: NativeContext under the name the QuestionData proxy uses
 * (io.realm.internal.NativeContext extends it).
 */
public class g_2 {
}
