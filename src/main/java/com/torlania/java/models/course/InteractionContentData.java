/*
 * Carries one quiz question as both a Gson-mapped model and a Parcelable. The parcel constructor
 * and writeToParcel must read and write the four fields in the same order (question, options,
 * answer, explanation), or every field after the first mismatch is read as the wrong value.
 */
package com.torlania.java.models.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;

/**
 * A question: its text, the options offered, the right answer and the explanation shown after.
 * Parcelable because the quiz passes its questions to QuestionsFragment in a Bundle.
 */
public class InteractionContentData implements Parcelable {

    @SerializedName("question")
    private String question;

    @SerializedName("options")
    private RealmList<String> options;

    /** The right option, as its text. */
    @SerializedName("answer")
    private String answer;

    @SerializedName("explanation")
    private String explanation;

    public InteractionContentData() {
    }

    protected InteractionContentData(Parcel in) {
        question = in.readString();
        // The list is created first because readStringList fills an existing list rather than
        // returning one, so a rebuilt question always has a non-null options list.
        options = new RealmList<>();
        in.readStringList(options);
        answer = in.readString();
        explanation = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel; newArray
     * only allocates the array and leaves every slot null.
     */
    public static final Creator<InteractionContentData> CREATOR = new Creator<InteractionContentData>() {
        @Override
        public InteractionContentData createFromParcel(Parcel in) {
            return new InteractionContentData(in);
        }

        @Override
        public InteractionContentData[] newArray(int size) {
            return new InteractionContentData[size];
        }
    };

    public String getQuestion() {
        return question;
    }

    public RealmList<String> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }

    public String getExplanation() {
        return explanation;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeStringList(options);
        dest.writeString(answer);
        dest.writeString(explanation);
    }
}
