/*
 * Binds a list of SearchList results to rows that show the name, the formula and a network-loaded
 * image, using the shared Volley ImageLoader from AppControllerActivity. The adapter itself is the
 * click listener for every row. A tap reads the formula text back from the tapped row and opens
 * MainActivity with it under "MoleculeFormula".
 */
package com.zaltatix.molecule.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zaltatix.molecule.AppControllerActivity;
import com.zaltatix.molecule.R;
import com.zaltatix.molecule.activities.MainActivity;
import com.zaltatix.molecule.models.SearchList;

import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> implements View.OnClickListener {
    private List<SearchList> searchLists;
    private ImageLoader imageLoader =  AppControllerActivity.getInstance().getImageLoader();

    public ListAdapter(List<SearchList> searchLists) {
        this.searchLists = searchLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_view_recycler_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // One listener instance serves all rows, so onClick identifies the item from the row's own
        // views rather than from a position.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        SearchList searchList = searchLists.get(position);

        viewHolder.moleculeName.setText(searchList.getIUPACName());
        viewHolder.moleculeFormula.setText(searchList.getChemicalFormula());

        // The image address is the fixed images path followed by the item's image name. If loading
        // fails, the error drawable is shown instead.
        viewHolder.moleculeImage.setImageUrl("http://molecule-app.example/molecule/images/" + searchList.getMoleculeImage(), imageLoader);
        viewHolder.moleculeImage.setErrorImageResId(R.drawable.error_image);

    }

    @Override
    public int getItemCount() {
        return searchLists.size();
    }

    @Override
    public void onClick(View v) {
        // The row root is cast to ViewGroup so its children can be searched. The value passed on
        // is the formula currently displayed in that recycled row, as set by its most recent bind.
        ViewGroup view = (ViewGroup) v;
        TextView moleculeFormula= view.findViewById(R.id.moleculeFormula);
        Intent mainActivity = new Intent(v.getContext(), MainActivity.class);
        mainActivity.putExtra("MoleculeFormula", moleculeFormula.getText());
        v.getContext().startActivity(mainActivity);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView moleculeName;
        public TextView moleculeFormula;
        public NetworkImageView moleculeImage;

        public ViewHolder(View itemView) {
            super(itemView);
            moleculeImage = itemView.findViewById(R.id.moleculeImage);
            moleculeName = itemView.findViewById(R.id.moleculeName);
            moleculeFormula = itemView.findViewById(R.id.moleculeFormula);
        }
    }
}
