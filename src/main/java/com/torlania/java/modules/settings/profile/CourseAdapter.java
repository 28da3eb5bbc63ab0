/*
 * Binds each ModelLanguage to a single TextView row through the language_progress string, with
 * name and progress as its arguments, and forwards taps to the Callback with the language id. The
 * context argument is not kept. The list is shown as passed, so its owner must notify the adapter
 * after changing it.
 */
package com.torlania.java.modules.settings.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlania.java.models.language.ModelLanguage;

import java.util.List;

import c.programming.R;

/** The learner's languages with their progress; a tap opens the language's certificate screen. */
public class CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ModelLanguage> languages;
    private final Callback callback;

    public CourseAdapter(Context context, List<ModelLanguage> languages, Callback callback) {
        this.languages = languages;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ModelLanguage language = languages.get(position);
        TextView text = (TextView) holder.itemView;
        // The item_course root must be a TextView, since itemView is cast directly.
        text.setText(text.getContext().getString(R.string.language_progress, language.getName(), language.getProgress()));
        // Rows in this adapter always pass false as the second argument.
        text.setOnClickListener(v -> callback.openCertificateActivity(language.getLanguageId(), false));
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    /**
     * Implemented by the hosting screen; a row tap reaches it only through this method.
     */
    public interface Callback {
        void openCertificateActivity(int languageId, boolean isFromShowCertificate);
    }
}
