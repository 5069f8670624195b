/*
 * RecyclerView adapter over its own copy of the games list. setGames replaces the contents and
 * redraws every row. Each row shows the game's name and icon, and a tap opens H5Activity with the
 * game's url.
 */
package de.solmemex.browser.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.solmemex.browser.OdinGlideModule;
import de.solmemex.browser.R;
import de.solmemex.browser.activitys.H5Activity;
import de.solmemex.browser.adapter.holder.GameHolder;
import de.solmemex.browser.api.net.vo.Game;

import java.util.ArrayList;
import java.util.List;

/** Games list: icon and name; a tap opens the game's page. */
public class GameAdapter extends RecyclerView.Adapter<GameHolder> {

    private final Context context;
    private final List<Game> games = new ArrayList<>();

    public GameAdapter(Context context) {
        this.context = context;
    }

    public void setGames(List<Game> games) {
        // Copies into its own list, so later changes to the caller's list do not reach the rows;
        // null simply clears the list.
        this.games.clear();
        if (games != null) this.games.addAll(games);
        notifyDataSetChanged();
    }

    @Override
    public GameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GameHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_game, parent, false));
    }

    @Override
    public void onBindViewHolder(GameHolder holder, int position) {
        Game game = games.get(position);
        holder.name.setText(game.getName());
        OdinGlideModule.load(context, game.getIcon(), holder.icon, R.drawable.shape_circle_blue);
        // The listener captures this row's game, so it is set again on every bind to stay correct
        // after recycling.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, H5Activity.class).putExtra("url", game.getUrl())));
    }

    @Override
    public int getItemCount() {
        return games.size();
    }
}
