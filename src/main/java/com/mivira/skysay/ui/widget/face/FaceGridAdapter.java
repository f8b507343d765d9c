/*
 * Grid adapter with one cell per face file name. Each cell decodes that name's PNG from the
 * face/png assets folder into its image and shows the name as its text. Inflated cells are reused,
 * and their ViewHolder is kept in the view's tag so the child lookups happen only once per cell.
 */
package com.mivira.skysay.ui.widget.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FaceGridAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> list;

	public FaceGridAdapter(Context context, List<String> list) {
		mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;

		// The holder is created only when a fresh cell is inflated, and a reused cell already
		// carries its holder in its tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_face_grid, null);
			vHolder = new ViewHolder(convertView);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		try {
			String facename = list.get(position);
			// The asset is opened and decoded again on every getView call, and nothing is cached
			// between calls.
			InputStream inputStream = mContext.getAssets().open("face/png/" + facename);
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				vHolder.imageView.setImageBitmap(bitmap);
			} finally {
				// The finally block closes the stream even when decoding throws.
				inputStream.close();
			}
		} catch (IOException e) {
			// A missing asset only logs the stack trace, and the name text below is still set.
			e.printStackTrace();
		}

		// Concatenating with "" turns a null entry into the text "null".
		vHolder.nameView.setText("" + list.get(position));

		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.face_img)
		ImageView imageView;

		@InjectView(R.id.face_txt)
		TextView nameView;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
