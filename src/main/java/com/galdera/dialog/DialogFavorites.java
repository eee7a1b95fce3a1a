/*
 * Offers a one-item dialog that adds a record to favorites or removes it, depending on whether
 * Main.db already marks that ID as a favorite. The state is read once when the dialog is built, so
 * the click acts on that snapshot. A removal can also drop the clicked row from the shared list
 * and refresh the adapter.
 */
package com.galdera.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.galdera.activity.Main;
import com.galdera.tool.Set;

import u.best.R;

public class DialogFavorites{
	CharSequence[] options = new CharSequence[1];
	boolean isFavorites	= false;
	public DialogFavorites(Context context, final int ID, final int pos) {
		isFavorites	= Main.db.isFavorites(ID);
		if( isFavorites ){
			options[0] = context.getString(R.string.Favorite_Remove);
	    }else{
	    	options[0] = context.getString(R.string.Favorite_Add);
	    }
	    AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    builder.setItems(options, new DialogInterface.OnClickListener() {	    
            @Override
            public void onClick(DialogInterface dialog, int item) {
            	if( isFavorites ){
            		Main.db.RemoveFavorites(ID);
            		// Only when Set.choice is 5 is the row at pos dropped; the count is lowered
            		// and the item removed before notifyDataSetChanged so the adapter sees the new
            		// size.
            		if( Set.choice == 5 ){
            			Set.listCount--;
            			Set.ListItem.remove(pos);
            			Main.listAdapter.notifyDataSetChanged();
            		}
            	}else{
            		Main.db.AddFavorites(ID);
            	}
            	dialog.dismiss();
            }
        });
	    AlertDialog alert = builder.create();
	    alert.show();
	}
}
