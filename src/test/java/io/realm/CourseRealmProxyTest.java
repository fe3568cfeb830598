package io.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.freeit.java.models.course.HighlightData;
import com.freeit.java.models.course.InteractionContentData;
import com.freeit.java.models.course.ModelQuiz;
import com.freeit.java.models.course.QuestionData;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class CourseRealmProxyTest {
    /**
     * Opened anew by open() before each test, so rows written in one test are never seen by
     * another.
     */
    private Realm realm;

    @Before
    public void open() {
        // The column infos below are built from this same schemaInfo, so each column index they
        // hold matches a column of the table the realm makes for that schema.
        OsSchemaInfo schemaInfo = new OsSchemaInfo(Arrays.asList(com_freeit_java_models_course_ModelQuizRealmProxy.schemaInfo,
                com_freeit_java_models_course_InteractionContentDataRealmProxy.expectedObjectSchemaInfo,
                com_freeit_java_models_course_QuestionDataRealmProxy.schemaInfo,
                com_freeit_java_models_course_HighlightDataRealmProxy.expectedObjectSchemaInfo));
        Map<Class<?>, ColumnInfo> columnInfos = new HashMap<>();
        columnInfos.put(ModelQuiz.class, new com_freeit_java_models_course_ModelQuizRealmProxy.ModelQuizColumnInfo(schemaInfo));
        columnInfos.put(InteractionContentData.class, new com_freeit_java_models_course_InteractionContentDataRealmProxy.InteractionContentDataColumnInfo(schemaInfo));
        columnInfos.put(QuestionData.class, new com_freeit_java_models_course_QuestionDataRealmProxy.QuestionDataColumnInfo(schemaInfo));
        columnInfos.put(HighlightData.class, new com_freeit_java_models_course_HighlightDataRealmProxy.HighlightDataColumnInfo(schemaInfo));
        realm = new Realm("course.realm", schemaInfo, columnInfos);
    }

    @SafeVarargs
    private static <E> RealmList<E> list(E... items) {
        RealmList<E> list = new RealmList<>();
        list.addAll(Arrays.asList(items));
        return list;
    }

    /**
     * A quiz of two items that share one question with one highlight.
     */
    private static ModelQuiz quiz(String uriKey, String tag) {
        HighlightData highlight = new HighlightData();
        highlight.realmSet$keyTitle("key");
        highlight.realmSet$url("u");
        QuestionData question = new QuestionData();
        question.realmSet$infoText("info");
        // The same question object goes into the first item's questionData and the second item's
        // componentData, which the shared-object checks rely on.
        question.realmSet$highlightData(list(highlight));
        InteractionContentData first = new InteractionContentData();
        first.realmSet$uriKey("i1");
        // The null in the middle checks that a stored string list keeps null entries and their
        // positions.
        first.realmSet$tapOption(list("a", null, "b"));
        first.realmSet$answerList(list(1, 2));
        first.realmSet$questionData(list(question));
        InteractionContentData second = new InteractionContentData();
        second.realmSet$uriKey("i2");
        second.realmSet$componentData(list(question));
        ModelQuiz quiz = new ModelQuiz();
        quiz.realmSet$uriKey(uriKey);
        quiz.realmSet$tag(tag);
        quiz.realmSet$score(7);
        quiz.realmSet$psQuizContentData(list(first, second));
        return quiz;
    }

    /**
     * Passes the realm's ModelQuiz column info, a fresh cache and an empty flag set; the tests
     * expect update true to reuse the row of an already stored uriKey.
     */
    private ModelQuiz copy(ModelQuiz quiz, boolean update) {
        return com_freeit_java_models_course_ModelQuizRealmProxy.copyOrUpdate(realm,
                (com_freeit_java_models_course_ModelQuizRealmProxy.ModelQuizColumnInfo) realm.schema.columnIndices.getColumnInfo(ModelQuiz.class), quiz, update, new HashMap<>(), new HashSet<>());
    }

    @Test
    public void copyOrUpdateStoresQuizTreeAndUpdatesByPrimaryKey() {
        ModelQuiz stored = copy(quiz("q1", "first"), false);
        assertEquals("first", stored.realmGet$tag());
        assertEquals(Integer.valueOf(7), stored.realmGet$score());
        assertNull(stored.realmGet$languageId());
        InteractionContentData first = stored.realmGet$psQuizContentData().get(0);
        assertEquals(Arrays.asList("a", null, "b"), first.realmGet$tapOption());
        assertEquals(Arrays.asList(1, 2), first.realmGet$answerList());
        QuestionData question = first.realmGet$questionData().get(0);
        assertEquals("key", question.realmGet$highlightData().get(0).realmGet$keyTitle());
        // The question both items hold is stored once.
        assertEquals(question, stored.realmGet$psQuizContentData().get(1).realmGet$componentData().get(0));

        // Same uriKey "q1" with update true: the existing row is expected to be rewritten rather
        // than a second row made, so the earlier proxy now reads tag "second".
        ModelQuiz updated = copy(quiz("q1", "second"), true);
        assertEquals(stored, updated);
        assertEquals("second", stored.realmGet$tag());
        // The update is expected to replace the list with the new quiz's two items; appending
        // would give 4.
        assertEquals(2, stored.realmGet$psQuizContentData().size());
        // A quiz that is already managed is expected to come back as the very same object.
        assertSame(stored, copy(stored, true));
        // The primary key of a managed quiz cannot be changed, and the failed set leaves uriKey at
        // "q1".
        assertThrows(RealmException.class, () -> stored.realmSet$uriKey("q2"));
        assertEquals("q1", stored.realmGet$uriKey());
    }

    @Test
    public void insertAndInsertOrUpdateWriteRows() {
        // insert returns the new row's index, and BaseRealm.get builds a proxy over that row.
        long row = com_freeit_java_models_course_ModelQuizRealmProxy.insert(realm, quiz("q1", "first"), new HashMap<>());
        ModelQuiz stored = realm.get(ModelQuiz.class, row);
        assertEquals("first", stored.realmGet$tag());
        // Reaches the shared question through the second item's componentData, so that list was
        // stored too.
        assertEquals("key", stored.realmGet$psQuizContentData().get(1).realmGet$componentData().get(0).realmGet$highlightData().get(0).realmGet$keyTitle());
        // A plain insert of a second quiz with the same uriKey "q1" must fail rather than add a
        // row.
        assertThrows(RealmException.class, () -> com_freeit_java_models_course_ModelQuizRealmProxy.insert(realm, quiz("q1", "again"), new HashMap<>()));
        // insertOrUpdate finds the row by uriKey and returns the same index; the null tag
        // overwrites "first", and the earlier proxy reads it because proxies read their row live.
        assertEquals(row, com_freeit_java_models_course_ModelQuizRealmProxy.insertOrUpdate(realm, quiz("q1", null), new HashMap<>()));
        assertNull(stored.realmGet$tag());

        InteractionContentData item = new InteractionContentData();
        item.realmSet$code("print");
        QuestionData question = new QuestionData();
        question.realmSet$url("link");
        // One cache is shared by both bulk calls, mapping each unmanaged object to the row it was
        // written to.
        Map<RealmModel, Long> cache = new HashMap<>();
        // The same item is passed twice; with the question, that leaves two cache entries, one for
        // each distinct object.
        com_freeit_java_models_course_InteractionContentDataRealmProxy.insert(realm, Arrays.asList(item, item).iterator(), cache);
        com_freeit_java_models_course_QuestionDataRealmProxy.insertOrUpdate(realm, Arrays.asList(question).iterator(), cache);
        assertEquals(2, cache.size());
        assertEquals("print", realm.get(InteractionContentData.class, cache.get(item)).realmGet$code());
        assertEquals("link", realm.get(QuestionData.class, cache.get(question)).realmGet$url());
    }

    @Test
    public void managedAccessorsAndListsWriteTheRow() {
        ModelQuiz stored = copy(quiz("q1", "first"), false);
        stored.realmSet$tag("renamed");
        // score is a boxed Integer and takes null; languageId, null until now, takes 5.
        stored.realmSet$score(null);
        stored.realmSet$languageId(5);
        assertEquals("renamed", stored.realmGet$tag());
        assertNull(stored.realmGet$score());
        assertEquals(Integer.valueOf(5), stored.realmGet$languageId());

        // Kept before the changes below: a managed list is a view of the stored list, so later
        // writes through the setter show up in it.
        RealmList<InteractionContentData> items = stored.realmGet$psQuizContentData();
        InteractionContentData first = items.get(0);
        InteractionContentData second = items.get(1);
        first.realmSet$tapOption(list("z"));
        // Setting a managed list to null empties it rather than making the getter return null.
        first.realmSet$answerList(null);
        assertEquals(Arrays.asList("z"), first.realmGet$tapOption());
        assertTrue(first.realmGet$answerList().isEmpty());
        stored.realmSet$psQuizContentData(list(second, first));
        assertEquals(Arrays.asList(second, first), items);
        // Null clears the stored list, and the earlier view sees it empty.
        stored.realmSet$psQuizContentData(null);
        assertTrue(items.isEmpty());

        QuestionData question = first.realmGet$questionData().get(0);
        HighlightData highlight = question.realmGet$highlightData().get(0);
        highlight.realmSet$image("picture");
        highlight.realmSet$url(null);
        // The same highlight twice gives two entries pointing at one row, so the image set on it
        // is seen at index 1.
        question.realmSet$highlightData(list(highlight, highlight));
        assertEquals(2, question.realmGet$highlightData().size());
        assertEquals("picture", question.realmGet$highlightData().get(1).realmGet$image());
        assertNull(question.realmGet$highlightData().get(1).realmGet$url());
    }

    @Test
    public void createDetachedCopyStopsAtMaxDepth() {
        InteractionContentData managed = copy(quiz("q1", "first"), false).realmGet$psQuizContentData().get(0);
        // Current depth 0 and max depth 0: scalar fields and string lists are copied into a plain
        // object, and object lists past the max depth are left null.
        InteractionContentData flat = com_freeit_java_models_course_InteractionContentDataRealmProxy.createDetachedCopy(managed, 0, 0, new HashMap<>());
        assertFalse(flat instanceof RealmObjectProxy);
        assertEquals("i1", flat.realmGet$uriKey());
        assertEquals(Arrays.asList("a", null, "b"), flat.realmGet$tapOption());
        assertNull(flat.realmGet$questionData());

        // Max depth 1 copies the questions one level down, but their highlight lists, at depth 2,
        // stay null.
        QuestionData question = com_freeit_java_models_course_InteractionContentDataRealmProxy.createDetachedCopy(managed, 0, 1, new HashMap<>()).realmGet$questionData().get(0);
        assertEquals("info", question.realmGet$infoText());
        assertNull(question.realmGet$highlightData());
        HighlightData highlight = com_freeit_java_models_course_InteractionContentDataRealmProxy.createDetachedCopy(managed, 0, 2, new HashMap<>())
                .realmGet$questionData().get(0).realmGet$highlightData().get(0);
        assertFalse(highlight instanceof RealmObjectProxy);
        assertEquals("key", highlight.realmGet$keyTitle());
    }

    @Test
    public void managedObjectsPrintAndCompareByRow() {
        ModelQuiz stored = copy(quiz("q1", "first"), false);
        // Fields print in schema order with unset ones as null, and an object list prints only its
        // element type and size, here [2].
        assertEquals("ModelQuiz = proxy[{uriKey:q1},{tag:first},{languageId:null},{iconName:null},{passingScore:null},{eachQuestionScore:null},"
                + "{psQuizContentData:RealmList<InteractionContentData>[2]},{quizStatus:null},{totalQuestion:null},{score:7}]", stored.toString());
        InteractionContentData first = stored.realmGet$psQuizContentData().get(0);
        // Each get from a managed list builds a new proxy, yet the two compare equal and hash
        // alike because they stand for the same row.
        InteractionContentData again = stored.realmGet$psQuizContentData().get(0);
        assertNotSame(first, again);
        assertEquals(first, again);
        assertEquals(first.hashCode(), again.hashCode());
        assertNotEquals(first, stored.realmGet$psQuizContentData().get(1));
        QuestionData question = first.realmGet$questionData().get(0);
        assertEquals("QuestionData = proxy[{infoText:info},{questionType:null},{highlightData:RealmList<HighlightData>[1]},{url:null},{data:null}]", question.toString());
        HighlightData highlight = question.realmGet$highlightData().get(0);
        assertEquals("HighlightData = proxy[{keyTitle:key},{highlightType:null},{image:null},{data:null},{url:u}]", highlight.toString());
        assertEquals(highlight.hashCode(), question.realmGet$highlightData().get(0).hashCode());
        // A managed highlight is not equal to a new unmanaged one.
        assertNotEquals(highlight, new HighlightData());
    }
}
