/*
 * Builds a realm from the schemas of four course models, then exercises the generated proxy
 * methods on quizzes assembled in memory. It runs copyOrUpdate twice under one key, insert and
 * insertOrUpdate of a single quiz, batched writes of items and a loose question through a shared
 * cache, and createDetachedCopy of a stored item. Each stage prints what the realm returns, so
 * every write is shown by reading it back. The helpers at the bottom build unmanaged objects: each
 * quiz gets two items, and each question gets one highlight.
 */
package io.realm;

import com.freeit.java.models.course.HighlightData;
import com.freeit.java.models.course.InteractionContentData;
import com.freeit.java.models.course.ModelQuiz;
import com.freeit.java.models.course.QuestionData;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Stores a quiz through the Realm proxies in the in-memory Realm stand-in and prints what it reads
 * back.
 */
public class CourseRealmExample {
    public static void main(String[] args) {
        // Open a realm with the four schemas and the column info the proxies build from them.
        OsSchemaInfo schemaInfo = new OsSchemaInfo(Arrays.asList(com_freeit_java_models_course_ModelQuizRealmProxy.schemaInfo,
                com_freeit_java_models_course_InteractionContentDataRealmProxy.expectedObjectSchemaInfo,
                com_freeit_java_models_course_QuestionDataRealmProxy.schemaInfo,
                com_freeit_java_models_course_HighlightDataRealmProxy.expectedObjectSchemaInfo));
        // Each model class maps to a ColumnInfo built from the same schemaInfo; the realm keeps
        // this map and hands it back, as the lookup of quizColumns below shows.
        Map<Class<?>, ColumnInfo> columnInfos = new HashMap<>();
        columnInfos.put(ModelQuiz.class, new com_freeit_java_models_course_ModelQuizRealmProxy.ModelQuizColumnInfo(schemaInfo));
        columnInfos.put(InteractionContentData.class, new com_freeit_java_models_course_InteractionContentDataRealmProxy.InteractionContentDataColumnInfo(schemaInfo));
        columnInfos.put(QuestionData.class, new com_freeit_java_models_course_QuestionDataRealmProxy.QuestionDataColumnInfo(schemaInfo));
        columnInfos.put(HighlightData.class, new com_freeit_java_models_course_HighlightDataRealmProxy.HighlightDataColumnInfo(schemaInfo));
        Realm realm = new Realm("course.realm", schemaInfo, columnInfos);
        com_freeit_java_models_course_ModelQuizRealmProxy.ModelQuizColumnInfo quizColumns = (com_freeit_java_models_course_ModelQuizRealmProxy.ModelQuizColumnInfo) realm.schema.columnIndices.getColumnInfo(ModelQuiz.class);

        // Store a quiz, then store it again under the same uriKey with update set.
        ModelQuiz quiz = copyOrUpdate(realm, quizColumns, quiz("quiz-1", "Loops", 60), false);
        // This writes the same uriKey "quiz-1" with update set. Its return value is dropped and
        // the quiz from the first call is printed, so the output shows what that managed object
        // reads after the second write.
        copyOrUpdate(realm, quizColumns, quiz("quiz-1", "Loops and arrays", 70), true);
        print("stored", quiz);

        // Insert more: a quiz alone, then items and questions in batches.
        long row = com_freeit_java_models_course_ModelQuizRealmProxy.insert(realm, quiz("quiz-2", "Functions", 50), new HashMap<>());
        com_freeit_java_models_course_ModelQuizRealmProxy.insertOrUpdate(realm, quiz("quiz-2", "Functions and scope", 55), new HashMap<>());
        print("inserted", realm.get(ModelQuiz.class, row));
        // One cache is shared by the three batch calls and maps each object they record to its
        // row. Its size therefore counts what those calls wrote, and the loose question's row can
        // be looked up in it afterwards.
        Map<RealmModel, Long> cache = new HashMap<>();
        com_freeit_java_models_course_InteractionContentDataRealmProxy.insert(realm, Arrays.asList(item("extra-1", question("Read", "note")), item("extra-2", null)).iterator(), cache);
        com_freeit_java_models_course_InteractionContentDataRealmProxy.insertOrUpdate(realm, Arrays.asList(item("extra-3", null)).iterator(), cache);
        QuestionData question = question("Loose question", "tip");
        com_freeit_java_models_course_QuestionDataRealmProxy.insertOrUpdate(realm, Arrays.asList(question).iterator(), cache);
        // Prints the keyTitle read from the first highlight at the loose question's row; the
        // question was built with "tip".
        System.out.println("batch: " + cache.size() + " objects written; loose question reads "
                + realm.get(QuestionData.class, cache.get(question)).realmGet$highlightData().get(0).realmGet$keyTitle());

        // An unmanaged copy of the first item, its questions included but not their highlights.
        InteractionContentData detached = com_freeit_java_models_course_InteractionContentDataRealmProxy.createDetachedCopy(
                quiz.realmGet$psQuizContentData().get(0), 0, 1, new HashMap<>());
        System.out.println("detached " + detached.realmGet$uriKey() + ": tapOption=" + detached.realmGet$tapOption()
                + ", question " + detached.realmGet$questionData().get(0).realmGet$infoText()
                + ", highlights " + detached.realmGet$questionData().get(0).realmGet$highlightData());
    }

    /**
     * Each call gets a fresh object cache and flag set, so nothing carries over between the two
     * copyOrUpdate calls.
     */
    private static ModelQuiz copyOrUpdate(Realm realm, com_freeit_java_models_course_ModelQuizRealmProxy.ModelQuizColumnInfo columns, ModelQuiz quiz, boolean update) {
        return com_freeit_java_models_course_ModelQuizRealmProxy.copyOrUpdate(realm, columns, quiz, update, new HashMap<>(), new HashSet<>());
    }

    /**
     * Assumes that each item has at least one question and each question at least one highlight.
     * This holds for quizzes built by quiz(), but not for items built with a null question.
     */
    private static void print(String what, ModelQuiz quiz) {
        System.out.println(what + " " + quiz.realmGet$uriKey() + ": tag=" + quiz.realmGet$tag() + ", passingScore=" + quiz.realmGet$passingScore()
                + ", items=" + quiz.realmGet$psQuizContentData().size());
        for (InteractionContentData item : quiz.realmGet$psQuizContentData()) {
            QuestionData question = item.realmGet$questionData().get(0);
            System.out.println("  item " + item.realmGet$uriKey() + ": tapOption=" + item.realmGet$tapOption() + ", answerList=" + item.realmGet$answerList()
                    + ", question " + question.realmGet$infoText() + ", highlight " + question.realmGet$highlightData().get(0).realmGet$keyTitle());
        }
    }

    private static ModelQuiz quiz(String uriKey, String tag, int passingScore) {
        ModelQuiz quiz = new ModelQuiz();
        quiz.realmSet$uriKey(uriKey);
        quiz.realmSet$tag(tag);
        quiz.realmSet$passingScore(passingScore);
        // Item keys derive from the quiz key, so "quiz-1" gives "quiz-1/1" and "quiz-1/2";
        // rebuilding a quiz under the same key for an update reproduces the same item keys.
        quiz.realmSet$psQuizContentData(list(item(uriKey + "/1", question("What does a loop repeat?", "body")),
                item(uriKey + "/2", question("Which index comes first?", "zero"))));
        return quiz;
    }

    private static InteractionContentData item(String uriKey, QuestionData question) {
        InteractionContentData item = new InteractionContentData();
        item.realmSet$uriKey(uriKey);
        item.realmSet$tapOption(list("for", "while"));
        item.realmSet$answerList(list(0));
        // A null question leaves questionData null rather than an empty list, as for "extra-2".
        item.realmSet$questionData(question == null ? null : list(question));
        return item;
    }

    private static QuestionData question(String infoText, String keyTitle) {
        HighlightData highlight = new HighlightData();
        highlight.realmSet$keyTitle(keyTitle);
        QuestionData question = new QuestionData();
        question.realmSet$infoText(infoText);
        question.realmSet$highlightData(list(highlight));
        return question;
    }

    @SafeVarargs
    private static <E> RealmList<E> list(E... items) {
        RealmList<E> list = new RealmList<>();
        list.addAll(Arrays.asList(items));
        return list;
    }
}
