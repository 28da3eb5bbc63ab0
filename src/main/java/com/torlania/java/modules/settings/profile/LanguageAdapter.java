/*
 * Binds each language's name into item_language and wires its two buttons to check, with showPdf
 * true for download and false for share. check records the tapped position, rebinds all rows so
 * that only this one is dimmed, then asks the Callback to check that language's certificate. The
 * context argument is not kept.
 */
package com.torlania.java.modules.settings.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlania.java.models.language.ModelLanguage;

import java.util.List;

import c.programming.R;

/**
 * The completed languages, each with buttons to download (PDF) or share (image) its certificate;
 * the one being checked is dimmed.
 */
public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ModelLanguage> languages;
    private final Callback callback;
    /** The item whose certificate is being checked, or -1. */
    public int selectedPosition = -1;

    public LanguageAdapter(Context context, List<ModelLanguage> languages, Callback callback) {
        this.languages = languages;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View item = holder.itemView;
        ((TextView) item.findViewById(R.id.textTitle)).setText(languages.get(position).getName());
        // -1 matches no position, so every row is fully opaque until a button is tapped. For
        // example, tapping row 2 dims row 2 to 0.5 and restores any row dimmed earlier.
        item.setAlpha(position == selectedPosition ? 0.5F : 1F);
        item.findViewById(R.id.button_download).setOnClickListener(v -> check(position, true));
        item.findViewById(R.id.button_share).setOnClickListener(v -> check(position, false));
    }

    private void check(int position, boolean showPdf) {
        selectedPosition = position;
        // selectedPosition is not cleared after the callback; only code that writes the public
        // field undims the row.
        notifyDataSetChanged();
        callback.checkCertificate(languages.get(position), showPdf);
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    /**
     * Implemented by the screen; it receives the language object itself, not its id, plus which
     * format was asked for.
     */
    public interface Callback {
        void checkCertificate(ModelLanguage modelLanguage, boolean showPdf);
    }
}
