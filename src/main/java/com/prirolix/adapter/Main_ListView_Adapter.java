/*
 * Binds a list of News_listBean items to list rows, choosing for each item between a
 * text-and-thumbnail form and a three-picture atlas form. The constructor fixes the screen width
 * and the Universal Image Loader options that every later bind uses. getView reads the width to
 * pick summary cut lengths and picture sizes. setRushGoodsBean swaps the backing list that
 * getCount, getItem and getView all index into. Row views are looked up once per inflated row and
 * kept in a TitleHolder stored as the row's tag.
 */
package com.prirolix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendanex.util.StringUtil;
import com.prirolix.bean.NewsAtlasPics;
import com.prirolix.bean.News_listBean;
import com.prirolix.main.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 *
 * 新闻主界面适配器
 *
 */
public class Main_ListView_Adapter extends BaseAdapter {
	private Context context = null;
	/**
	 * Holder of the row currently being bound; getView reassigns it on every call, so it only has
	 * meaning during a single bind.
	 */
	TitleHolder titleHolder;
	/**
	 * Backing list; it must be non-null, since getCount calls size on it directly.
	 */
	List<News_listBean> list;
	/**
	 * Width in pixels passed by the caller; getView compares it with 700 and 720 and divides it
	 * into thirds for the atlas pictures.
	 */
	int width;
	Bitmap bitmap = null;
	private DisplayImageOptions options;
	String fileName;
	private static final String localPath = "/data/data/com.prirolix.main/cache";

	public Main_ListView_Adapter(Context context, List<News_listBean> list,
			int width) {
		this.context = context;
		this.list = list;
		this.width = width;
		// Missing or failed image loads show the xin drawable, loaded images are cached in memory
		// and on disc, and RGB_565 uses two bytes per pixel instead of the four of ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.xin)
				.showImageOnFail(R.drawable.xin).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	/**
	 * Replaces the list without notifying observers, so the caller must call notifyDataSetChanged
	 * for the shown rows to change.
	 */
	public void setRushGoodsBean(List<News_listBean> list) {
		this.list = list;
	}

	public List<News_listBean> getRushGoodsBean() {
		return list;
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
		// The id is the position, so an id does not follow its item when the list is reordered or
		// replaced.
		return position;
	}

	/**
	 * One row layout holds two forms: rel2 for ordinary news and rel3 for atlas news with three
	 * pictures. Rows are recycled, so each visibility must be set again on every bind. Any
	 * exception is logged and the partly bound row is returned.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = null;

		try {
			if (convertView == null) {
				titleHolder = new TitleHolder();
				// Inflating with a null root means the layout root's own layout_ attributes are
				// not applied to the row.
				convertView = inflater.inflate(R.layout.main_listview_adapter,
						null);

				titleHolder.rel = (RelativeLayout) convertView
						.findViewById(R.id.listview_rel);
				titleHolder.rel2 = (RelativeLayout) convertView
						.findViewById(R.id.main_listview_rel1);
				titleHolder.image = (ImageView) convertView
						.findViewById(R.id.main_list_iv);
				titleHolder.pinlun = (ImageView) convertView
						.findViewById(R.id.main_listview_pinlun);
				titleHolder.isspecial = (Button) convertView
						.findViewById(R.id.isspecical);
				titleHolder.islive = (Button) convertView
						.findViewById(R.id.islive);
				titleHolder.title = (TextView) convertView
						.findViewById(R.id.main_list_title);
				titleHolder.zhaiyao = (TextView) convertView
						.findViewById(R.id.main_list_title2);
				titleHolder.click = (TextView) convertView
						.findViewById(R.id.main_list_num);
				titleHolder.date = (TextView) convertView
						.findViewById(R.id.main_list_date);

				titleHolder.rel3 = (RelativeLayout) convertView
						.findViewById(R.id.main_listview_rel2);
				titleHolder.title8 = (TextView) convertView
						.findViewById(R.id.main_list_title8);
				titleHolder.click2 = (TextView) convertView
						.findViewById(R.id.main_list_num2);
				titleHolder.pinlun2 = (ImageView) convertView
						.findViewById(R.id.main_listview_pinlun2);
				titleHolder.isspecial2 = (Button) convertView
						.findViewById(R.id.isspecical2);
				titleHolder.islive2 = (Button) convertView
						.findViewById(R.id.islive2);

				titleHolder.pic1 = (ImageView) convertView
						.findViewById(R.id.main_listview_pic1);
				titleHolder.pic2 = (ImageView) convertView
						.findViewById(R.id.main_listview_pic2);
				titleHolder.pic3 = (ImageView) convertView
						.findViewById(R.id.main_listview_pic3);

				// The tag lets a recycled row reuse these lookups instead of searching the view
				// tree again.
				convertView.setTag(titleHolder);
			} else {
				titleHolder = (TitleHolder) convertView.getTag();
			}

			// A null atlas picture list selects the ordinary form; any non-null list, even an
			// empty one, selects the atlas form.
			if (list.get(position).getEwsAtlasPics() == null) {
				titleHolder.rel2.setVisibility(View.VISIBLE);
				titleHolder.rel3.setVisibility(View.GONE);
				// A null image URL throws here, and the exception handler returns the row only
				// partly bound.
				if (list.get(position).getImage_url().toString().equals("")) {
					titleHolder.image.setVisibility(View.GONE);
					int lenth;
					// Summary cut lengths depend on the width and on whether a thumbnail takes
					// room. Without a thumbnail and above 700, a summary over 41 characters
					// becomes its first 40 plus "...", so a 50-character summary shows 43
					// characters while one of exactly 41 is shown whole. At 700 or below, a
					// summary over 35 characters keeps 34.
					if (width > 700) {

						lenth = list.get(position).getSubtitle().toString()
								.length();
						// The subtitle is parsed as HTML, so tags in it are rendered rather than
						// shown as text.
						titleHolder.title.setText(Html.fromHtml(list.get(position).getSubtitle().toString()));

						if (list.get(position).getZhaiyao().toString().length() > 41) {
							titleHolder.zhaiyao.setText(""
									+ list.get(position).getZhaiyao()
											.toString().substring(0, 40) + "...");
						} else {
							titleHolder.zhaiyao.setText(list.get(position)
									.getZhaiyao().toString());

						}

					} else {

						lenth = list.get(position).getSubtitle().toString()
								.length();
						titleHolder.title.setText(Html.fromHtml(list.get(position).getSubtitle().toString()));

						if (list.get(position).getZhaiyao().toString().length() > 35) {
							titleHolder.zhaiyao.setText(""
									+ list.get(position).getZhaiyao()
											.toString().substring(0, 34) + "...");
						} else {
							titleHolder.zhaiyao.setText(list.get(position)
									.getZhaiyao().toString());

						}

					}

				} else {
					titleHolder.image.setVisibility(View.VISIBLE);
					int lenth;
					// Loading is asynchronous, so the view is filled later; an empty URL would
					// show the xin drawable.
					ImageLoader.getInstance().displayImage(list.get(position).getImage_url().toString(),
									titleHolder.image, options);
					// With a thumbnail the limits shrink: above 700, a summary over 29 characters
					// keeps 28; at 700 or below, one over 25 keeps 24. At width 720 a 30-character
					// summary shows 28 characters plus "...".
					if (width > 700) {

						lenth = list.get(position).getSubtitle().toString()
								.length();
						titleHolder.title.setText(Html.fromHtml(list.get(position).getSubtitle().toString()));

						if (list.get(position).getZhaiyao().toString().length() > 29) {
							titleHolder.zhaiyao.setText(""
									+ list.get(position).getZhaiyao()
											.toString().substring(0, 28) + "...");
						} else {
							titleHolder.zhaiyao.setText(list.get(position)
									.getZhaiyao().toString());

						}

					} else {

						lenth = list.get(position).getSubtitle().toString()
								.length();
						titleHolder.title.setText(Html.fromHtml(list.get(position).getSubtitle().toString()));

						if (list.get(position).getZhaiyao().toString().length() > 25) {
							titleHolder.zhaiyao.setText(""
									+ list.get(position).getZhaiyao()
											.toString().substring(0, 24) + "...");
						} else {
							titleHolder.zhaiyao.setText(list.get(position)
									.getZhaiyao().toString());

						}
					}
				}

				titleHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);

				titleHolder.rel.setBackgroundColor(Color.WHITE);

				// Every branch below sets all four of pinlun, click, isspecial and islive, which a
				// recycled row needs so that no badge from an earlier item is left showing. A
				// special item with specialshow 1 shows only the special badge. A non-special item
				// with isComperes 1 shows only the live badge. All other items show the comment
				// icon and the click count.
				if (list.get(position).getIs_special() == 1) {
					if (list.get(position).getSpecialshow() == 1) {
						titleHolder.pinlun.setVisibility(View.GONE);
						titleHolder.click.setVisibility(View.GONE);
						titleHolder.isspecial.setVisibility(View.VISIBLE);
						titleHolder.islive.setVisibility(View.GONE);
					} else {
						titleHolder.isspecial.setVisibility(View.GONE);
						titleHolder.islive.setVisibility(View.GONE);
						titleHolder.pinlun.setVisibility(View.VISIBLE);
						titleHolder.click.setVisibility(View.VISIBLE);
					}
				} else {
					titleHolder.isspecial.setVisibility(View.GONE);
					titleHolder.pinlun.setVisibility(View.VISIBLE);
					titleHolder.click.setVisibility(View.VISIBLE);
					if (list.get(position).getIsComperes() == 1) {
						titleHolder.pinlun.setVisibility(View.GONE);
						titleHolder.click.setVisibility(View.GONE);
						titleHolder.islive.setVisibility(View.VISIBLE);
					} else {
						titleHolder.islive.setVisibility(View.GONE);
						titleHolder.pinlun.setVisibility(View.VISIBLE);
						titleHolder.click.setVisibility(View.VISIBLE);
					}
				}

				// Prefixing an empty string turns the numeric click count into text.
				titleHolder.click.setText(""
						+ list.get(position).getClick());
				// add_time must be numeric. A non-numeric value throws, and the row comes back
				// partly bound.
				titleHolder.date.setText(StringUtil.getTime(Long
						.valueOf(list.get(position).getAdd_time())));

			} else {
				titleHolder.rel2.setVisibility(View.GONE);
				titleHolder.rel3.setVisibility(View.VISIBLE);

				// Sizes are in pixels. At width 480 each picture is 150 by 110; at width 1080 the
				// first two are 347 wide and the third 360, all 270 tall.
				if (width < 720) {
					try {
						titleHolder.pic1.setLayoutParams(new LinearLayout.LayoutParams(
								width / 3 - 10, 110));
						titleHolder.pic2.setLayoutParams(new LinearLayout.LayoutParams(
								width / 3 - 10, 110));
						titleHolder.pic3.setLayoutParams(new LinearLayout.LayoutParams(
								width / 3 - 10, 110));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else if (width >= 720) {
					try {
						titleHolder.pic1.setLayoutParams(new LinearLayout.LayoutParams(
								width / 3 - 13, width / 4));
						titleHolder.pic2.setLayoutParams(new LinearLayout.LayoutParams(
								width / 3 - 13, width / 4));
						titleHolder.pic3.setLayoutParams(new LinearLayout.LayoutParams(
								width / 3, width / 4));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					try {
						titleHolder.pic1.setLayoutParams(new LinearLayout.LayoutParams(
								width / 3 - 10, 160));
						titleHolder.pic2.setLayoutParams(new LinearLayout.LayoutParams(
								width / 3 - 10, 160));
						titleHolder.pic3.setLayoutParams(new LinearLayout.LayoutParams(
								width / 3 - 10, 160));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				// Each picture is first reset to the empty-URI drawable. If the item has fewer
				// than three pictures, get throws below, and the unfilled slots then show the
				// placeholder instead of pictures left over from a recycled row.
				ImageLoader.getInstance().displayImage(null, titleHolder.pic1, options);
				ImageLoader.getInstance().displayImage(null, titleHolder.pic2, options);
				ImageLoader.getInstance().displayImage(null, titleHolder.pic3, options);
				try {
					// Each element must be a NewsAtlasPics, whose path loads into the matching
					// slot; pictures past the third are not shown.
					ImageLoader.getInstance().displayImage(
									((NewsAtlasPics) list.get(position).getEwsAtlasPics().get(0))
											.getPicPath().toString(),
							titleHolder.pic1, options);
					titleHolder.pic1.setScaleType(ImageView.ScaleType.FIT_XY);

					ImageLoader.getInstance().displayImage(
									((NewsAtlasPics) list.get(position).getEwsAtlasPics().get(1))
											.getPicPath().toString(),
							titleHolder.pic2, options);
					titleHolder.pic2.setScaleType(ImageView.ScaleType.FIT_XY);

					ImageLoader.getInstance().displayImage(
									((NewsAtlasPics) list.get(position).getEwsAtlasPics().get(2))
											.getPicPath().toString(),
							titleHolder.pic3, options);
					titleHolder.pic3.setScaleType(ImageView.ScaleType.FIT_XY);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// Unlike in the ordinary form, the atlas title is set as plain text without HTML
				// parsing.
				titleHolder.title8.setText(list.get(position).getSubtitle()
						.toString());

				titleHolder.rel.setBackgroundColor(Color.WHITE);

				// Same badge rules as in the ordinary form, applied to the atlas form's own views.
				if (list.get(position).getIs_special() == 1) {
					if (list.get(position).getSpecialshow() == 1) {
						titleHolder.pinlun2.setVisibility(View.GONE);
						titleHolder.click2.setVisibility(View.GONE);
						titleHolder.isspecial2.setVisibility(View.VISIBLE);
						titleHolder.islive2.setVisibility(View.GONE);
					} else {
						titleHolder.isspecial2.setVisibility(View.GONE);
						titleHolder.islive2.setVisibility(View.GONE);
						titleHolder.pinlun2.setVisibility(View.VISIBLE);
						titleHolder.click2.setVisibility(View.VISIBLE);
					}
				} else {
					titleHolder.isspecial2.setVisibility(View.GONE);
					titleHolder.pinlun2.setVisibility(View.VISIBLE);
					titleHolder.click2.setVisibility(View.VISIBLE);
					if (list.get(position).getIsComperes() == 1) {
						titleHolder.pinlun2.setVisibility(View.GONE);
						titleHolder.click2.setVisibility(View.GONE);
						titleHolder.islive2.setVisibility(View.VISIBLE);
					} else {
						titleHolder.islive2.setVisibility(View.GONE);
						titleHolder.pinlun2.setVisibility(View.VISIBLE);
						titleHolder.click2.setVisibility(View.VISIBLE);
					}
				}

				titleHolder.click2
						.setText(""
								+ list.get(position).getClick());
			}
			// Reached only when binding finished without an exception; otherwise the catch returns
			// the partly bound row.
			view = convertView;

		} catch (Exception ex) {
			ex.printStackTrace();
			view = convertView;
		}
		return view;
	}

	/**
	 * Caches one row's views from both forms: rel2 and its views serve ordinary news, rel3 and
	 * pic1 to pic3 serve atlas news, and rel wraps the whole row.
	 */
	private class TitleHolder {
		public RelativeLayout rel;
		public RelativeLayout rel2;
		public RelativeLayout rel3;
		public ImageView image;
		public ImageView pinlun;
		public Button isspecial;
		public Button islive;
		public ImageView pic1;
		public ImageView pic2;
		public ImageView pic3;
		public TextView zhaiyao;
		public TextView title;
		public TextView date;
		public TextView click;

		TextView title8;
		TextView click2;
		Button isspecial2;
		Button islive2;
		ImageView pinlun2;
	}

}
