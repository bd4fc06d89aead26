/*
 * Behaves the same way as ListAdapter. It binds SearchList results to rows of name, formula and a
 * Volley-loaded image, and opens MainActivity with the tapped row's formula under
 * "MoleculeFormula". The adapter is the single click listener for all rows.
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

public class Search extends RecyclerView.Adapter<Search.ViewHolder> implements View.OnClickListener {
    private List<SearchList> searchLists;
    private ImageLoader imageLoader = AppControllerActivity.getInstance().getImageLoader();


    public Search(List<SearchList> searchLists) {
        this.searchLists = searchLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_view_recycler_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Every row shares this adapter as its listener, so onClick works from the row's own views
        // rather than from a position.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        SearchList searchList = searchLists.get(position);

        viewHolder.moleculeName.setText(searchList.getIUPACName());
        viewHolder.moleculeFormula.setText(searchList.getChemicalFormula());

        // The fixed images path is joined to the item's image name. The error drawable replaces
        // the image if the load fails.
        viewHolder.moleculeImage.setImageUrl("http://molecule-app.example/molecule/images/" + searchList.getMoleculeImage(), imageLoader);
        viewHolder.moleculeImage.setErrorImageResId(R.drawable.error_image);
    }

    @Override
    public int getItemCount() {
        return searchLists.size();
    }

    @Override
    public void onClick(View v) {
        // The formula comes from the text the recycled row currently displays, which is the value
        // of its most recent bind.
        ViewGroup view = (ViewGroup) v;
        TextView moleculeFormula = view.findViewById(R.id.moleculeFormula);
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
            moleculeName = itemView.findViewById(R.id.moleculeName);
            moleculeFormula = itemView.findViewById(R.id.moleculeFormula);
            moleculeImage = itemView.findViewById(R.id.moleculeImage);
        }
    }
}
