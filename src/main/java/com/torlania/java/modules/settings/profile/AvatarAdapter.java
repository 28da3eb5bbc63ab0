/*
 * Shows each AvatarData as the AVATARS drawable at the index its avatar string parses to. A tap
 * keeps the selection single by setting every entry's flag from an identity test. The selection
 * lives in the avatars list, which AvatarConfirmListener reads through the package-visible field.
 * The context and callback arguments are not kept.
 */
package com.torlania.java.modules.settings.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlania.java.models.signup.AvatarData;

import java.util.List;

import c.programming.R;

/**
 * The built-in avatars; a tap selects one and dims the others. AvatarConfirmListener reads the
 * selection.
 */
public class AvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Indexed by the parsed avatar value: 0 laptop, 1 tablet, 2 mobile, so stored values must be
     * numeric and within 0 to 2.
     */
    static final int[] AVATARS = {R.drawable.ic_avatar_laptop, R.drawable.ic_avatar_tablet, R.drawable.ic_avatar_mobile};

    final List<AvatarData> avatars;

    public AvatarAdapter(Context context, List<AvatarData> avatars, Callback callback) {
        this.avatars = avatars;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avatar, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        AvatarData avatar = avatars.get(position);
        image.setImageResource(AVATARS[Integer.parseInt(avatar.getAvatar())]);
        image.setAlpha(avatar.isSelected() ? 1F : 0.4F);
        image.setOnClickListener(v -> {
            for (AvatarData data : avatars) {
                // Identity comparison, so only the tapped entry ends up selected even if two
                // entries hold equal data; notifyDataSetChanged then rebinds every row to update
                // its alpha.
                data.setSelected(data == avatar);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    /** The screen the picker is shown on. */
    public interface Callback {
    }
}
