/*
 * Builds a news start screen: a swipeable strip of video pages above a lead story and four smaller
 * news cards, all filled from two background loaders. onCreate wires the views and, when
 * Utils.isOnline reports a connection, starts getYoutubeListing and GetNewsList; a pull on the
 * scroll view starts the same two loads again. The video callback stores GyoutubeList and calls
 * updateViewPager, which hands the list to the inner pagerAdpater and binds the indicator. The
 * news callback stores Gnews_list, then setHeader ends the pull-to-refresh spinner and fills the
 * lead card from item 0, and updateList fills the smaller cards from items 1 to 4.
 */
package com.org.evrenex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmevan.droidfu.WebImageView;
import com.evrenex.entities.NewsEntity;
import com.evrenex.entities.YoutubeEntity;
import com.evrenex.threads.GetNewsList;
import com.evrenex.threads.getYoutubeListing;
import com.org.pulltorefresh.library.PullToRefreshBase;
import com.org.pulltorefresh.library.PullToRefreshScrollView;
import com.org.utilities.Utils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own page-change listener, but the three callbacks at the end are empty.
 */
public class news_screen extends Activity implements ViewPager.OnPageChangeListener {
	private Context context;
	private PullToRefreshScrollView scroller;
	private ViewPager mViewPager;
	private CirclePageIndicator indicator;
	private ImageView imgMedia, imgTopNews;
	LinearLayout layout;
	/**
	 * Page index given to the pager in onCreate; it starts at 0 and nothing in this class changes
	 * it.
	 */
	int position = 0;
	private pagerAdpater awesomeAdapter;
	/**
	 * Latest news result, replaced rather than merged on each load; index 0 feeds the lead card
	 * and indexes 1 to 4 feed the smaller cards.
	 */
	private ArrayList<NewsEntity> Gnews_list;
	/**
	 * Latest video result; pagerAdpater reads its size for the page count.
	 */
	protected List<YoutubeEntity> GyoutubeList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_screen);

		context = news_screen.this;
		layout = (LinearLayout) findViewById(R.id.news_videos_list);

		mViewPager = (ViewPager) findViewById(R.id.lst_videos);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		// The listener is set before any adapter exists, so the pager stays empty until
		// updateViewPager runs.
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setCurrentItem(position);
		scroller = (PullToRefreshScrollView) findViewById(R.id.Pullscroller1);
		// A pull reloads both lists as in the first load, but skips the Utils.isOnline check; the
		// spinner stops only in setHeader, so it keeps showing until the news load reports back.
		scroller.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getYoutubeListing gy = new getYoutubeListing(context);
				// Uses 1 and null, as the first load in onCreate does, so a refresh repeats that
				// request; the nextPage value handed to the callback is not used.
				gy.setInputParams(1, null);
				gy.execute();
				gy.setOnApiLIstner(new getYoutubeListing.onApiYoutubeCompleted() {
					@Override
					public void onApiResults(List<YoutubeEntity> youtubeList,
							String nextPage) {
						GyoutubeList = youtubeList;
						updateViewPager();
					}
				});
				GetNewsList gs = new GetNewsList(context);
				gs.execute();
				gs.setOnApiLIstner(new GetNewsList.onApiCompleted() {

					@Override
					public void onApiResults(ArrayList<NewsEntity> news_list) {
						Gnews_list = news_list;
						// The news area is shown here because the offline branch and the first
						// load both hide it.
						layout.setVisibility(View.VISIBLE);
						setHeader();
						updateList();
					}
				});
			}
		});

		awesomeAdapter = new pagerAdpater();

		imgMedia = (ImageView) findViewById(R.id.topbar_green);
		imgMedia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(context, youtube_list_screen.class));
			}
		});
		imgTopNews = (ImageView) findViewById(R.id.topbar_green_news);
		imgTopNews.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(context, news_list_screen.class));
			}
		});
		// When offline there is only a toast and the news area stays hidden; a later pull can
		// still load it.
		if (!Utils.isOnline(context)) {
			Toast.makeText(context, "Internet not working!", Toast.LENGTH_SHORT)
					.show();
			layout.setVisibility(View.GONE);
		} else {
			getYoutubeListing gy = new getYoutubeListing(context);
			gy.setInputParams(1, null);
			gy.execute();
			gy.setOnApiLIstner(new getYoutubeListing.onApiYoutubeCompleted() {
				@Override
				public void onApiResults(List<YoutubeEntity> youtubeList,
						String nextPage) {
					GyoutubeList = youtubeList;
					updateViewPager();
				}
			});
			layout = (LinearLayout) findViewById(R.id.news_videos_list);
			// Hidden until the news callback shows it, so empty cards are not shown while loading.
			layout.setVisibility(View.GONE);
			GetNewsList gs = new GetNewsList(context);
			gs.execute();
			gs.setOnApiLIstner(new GetNewsList.onApiCompleted() {

				@Override
				public void onApiResults(ArrayList<NewsEntity> news_list) {
					Gnews_list = news_list;
					layout.setVisibility(View.VISIBLE);
					setHeader();
					updateList();
				}
			});

		}
	}

	/**
	 * A null result is ignored and the old pages stay; otherwise the adapter is set again so the
	 * pager rebuilds, and the indicator is rebound to it.
	 */
	protected void updateViewPager() {
		if (GyoutubeList != null) {
			awesomeAdapter.setList(GyoutubeList);
			mViewPager.setAdapter(awesomeAdapter);
			indicator.setViewPager(mViewPager);
		}
	}

	/**
	 * Fills four fixed cards from list items 1 to 4, one block per card, each guarded by the list
	 * size so that a short list leaves later cards untouched. With 3 items, for example, cards one
	 * and two are filled and cards three and four keep what they showed before.
	 */
	protected void updateList() {
		if (Gnews_list != null && Gnews_list.size() > 1) {
			final NewsEntity entityHeader = Gnews_list.get(1);
			// Each field is set only when present, so a null field leaves the view's earlier
			// content in place.
			if (entityHeader.image != null) {
				WebImageView imgHeader = (WebImageView) findViewById(R.id.imgOne);
				// The URL is base_url, a slash and image, with a leading http: changed to https:;
				// a URL starting with https: or another scheme is left as is.
				imgHeader.setImageUrl((entityHeader.base_url + "/" + entityHeader.image).replaceFirst("^http:",
						"https:"));
				imgHeader.loadImage(ViewGroup.LayoutParams.WRAP_CONTENT, 0);

			}
			if (entityHeader.city != null) {
				TextView txtTitle = (TextView) findViewById(R.id.txtTopOne);
				txtTitle.setText(entityHeader.city);
			}
			if (entityHeader.title != null) {
				TextView txtSubTitle = (TextView) findViewById(R.id.txtGreenOne);
				txtSubTitle.setText(entityHeader.title);
			}
			if (entityHeader.subtitle != null) {
				TextView txtSubTitle = (TextView) findViewById(R.id.txtDescOne);
				txtSubTitle.setText(entityHeader.subtitle);
			}
			if (entityHeader != null) {
				// The button and the whole card both open news_detail_screen with the same entity
				// under detail_obj, so NewsEntity has to be a type that an Intent extra can carry.
				Button btnHeaderDetail = (Button) findViewById(R.id.btnOneHeader);
				btnHeaderDetail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(context,
								news_detail_screen.class).putExtra(
								"detail_obj", entityHeader));
					}
				});
				RelativeLayout layoutHeader = (RelativeLayout) findViewById(R.id.layout_news_one_new);
				layoutHeader.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(context,
								news_detail_screen.class).putExtra(
								"detail_obj", entityHeader));
					}
				});

			}
		}
		// Second card, from item 2, in the same pattern with the Two views.
		if (Gnews_list != null && Gnews_list.size() > 2) {
			final NewsEntity entityHeader = Gnews_list.get(2);
			if (entityHeader.image != null) {
				WebImageView imgHeader = (WebImageView) findViewById(R.id.imgTwo);
				imgHeader.setImageUrl((entityHeader.base_url + "/" + entityHeader.image).replaceFirst("^http:",
						"https:"));
				imgHeader.loadImage(ViewGroup.LayoutParams.WRAP_CONTENT, 0);

			}
			if (entityHeader.city != null) {
				TextView txtTitle = (TextView) findViewById(R.id.txtTopTwo);
				txtTitle.setText(entityHeader.city);
			}
			if (entityHeader.title != null) {
				TextView txtSubTitle = (TextView) findViewById(R.id.txtGreenTwo);
				txtSubTitle.setText(entityHeader.title);
			}
			if (entityHeader.subtitle != null) {
				TextView txtSubTitle = (TextView) findViewById(R.id.txtDescTwo);
				txtSubTitle.setText(entityHeader.subtitle);
			}
			if (entityHeader != null) {
				Button btnHeaderDetail = (Button) findViewById(R.id.btnTwoHeader);
				btnHeaderDetail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(context,
								news_detail_screen.class).putExtra(
								"detail_obj", entityHeader));
					}
				});
				RelativeLayout layoutHeader = (RelativeLayout) findViewById(R.id.layout_news_two);
				layoutHeader.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(context,
								news_detail_screen.class).putExtra(
								"detail_obj", entityHeader));
					}
				});

			}
		}
		// Third card, from item 3, with the Three views.
		if (Gnews_list != null && Gnews_list.size() > 3) {
			final NewsEntity entityHeader = Gnews_list.get(3);
			if (entityHeader.image != null) {
				WebImageView imgHeader = (WebImageView) findViewById(R.id.imgThree);
				imgHeader.setImageUrl((entityHeader.base_url + "/" + entityHeader.image).replaceFirst("^http:",
						"https:"));
				imgHeader.loadImage(ViewGroup.LayoutParams.WRAP_CONTENT, 0);

			}
			if (entityHeader.city != null) {
				TextView txtTitle = (TextView) findViewById(R.id.txtTopThree);
				txtTitle.setText(entityHeader.city);
			}
			if (entityHeader.title != null) {
				TextView txtSubTitle = (TextView) findViewById(R.id.txtGreenThree);
				txtSubTitle.setText(entityHeader.title);
			}
			if (entityHeader.subtitle != null) {
				TextView txtSubTitle = (TextView) findViewById(R.id.txtDescThree);
				txtSubTitle.setText(entityHeader.subtitle);
			}
			if (entityHeader != null) {
				Button btnHeaderDetail = (Button) findViewById(R.id.btnThreeHeader);
				btnHeaderDetail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(context,
								news_detail_screen.class).putExtra(
								"detail_obj", entityHeader));
					}
				});
				RelativeLayout layoutHeader = (RelativeLayout) findViewById(R.id.layout_news_three);
				layoutHeader.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(context,
								news_detail_screen.class).putExtra(
								"detail_obj", entityHeader));
					}
				});

			}
		}
		// Fourth card, from item 4, with the Four views.
		if (Gnews_list != null && Gnews_list.size() > 4) {
			final NewsEntity entityHeader = Gnews_list.get(4);
			if (entityHeader.image != null) {
				WebImageView imgHeader = (WebImageView) findViewById(R.id.imgFour);
				imgHeader.setImageUrl((entityHeader.base_url + "/" + entityHeader.image).replaceFirst("^http:",
						"https:"));
				imgHeader.loadImage(ViewGroup.LayoutParams.WRAP_CONTENT, 0);

			}
			if (entityHeader.city != null) {
				TextView txtTitle = (TextView) findViewById(R.id.txtTopFour);
				txtTitle.setText(entityHeader.city);
			}
			if (entityHeader.title != null) {
				TextView txtSubTitle = (TextView) findViewById(R.id.txtGreenFour);
				txtSubTitle.setText(entityHeader.title);
			}
			if (entityHeader.subtitle != null) {
				TextView txtSubTitle = (TextView) findViewById(R.id.txtDescFour);
				txtSubTitle.setText(entityHeader.subtitle);
			}
			if (entityHeader != null) {
				Button btnHeaderDetail = (Button) findViewById(R.id.btnFourHeader);
				btnHeaderDetail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(context,
								news_detail_screen.class).putExtra(
								"detail_obj", entityHeader));
					}
				});
				RelativeLayout layoutHeader = (RelativeLayout) findViewById(R.id.layout_news_Four);
				layoutHeader.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(context,
								news_detail_screen.class).putExtra(
								"detail_obj", entityHeader));
					}
				});

			}
		}
	}

	/**
	 * The spinner is stopped first, even when the list is null or empty. The lead card is then
	 * filled from item 0.
	 */
	protected void setHeader() {
		scroller.onRefreshComplete();
		if (Gnews_list != null && Gnews_list.size() > 0) {
			final NewsEntity entityHeader = Gnews_list.get(0);
			if (entityHeader.image != null) {
				WebImageView imgHeader = (WebImageView) findViewById(R.id.imgHeaderTopppest);
				ViewGroup.LayoutParams params = imgHeader.getLayoutParams();
				params.width = ViewGroup.LayoutParams.FILL_PARENT;
				// The height comes from the screen width at 214:320, roughly 428 pixels on a
				// 640-pixel-wide screen, so the lead image keeps that shape on any device.
				params.height = findHeight(214, 320);
				imgHeader.setLayoutParams(params);
				imgHeader.setImageUrl((entityHeader.base_url + "/" + entityHeader.image)
						.replaceFirst("^http:", "https:"));
				imgHeader.loadImage(ViewGroup.LayoutParams.WRAP_CONTENT, 0);

			}
			if (entityHeader.title != null) {
				TextView txtTitle = (TextView) findViewById(R.id.txtWhite);
				txtTitle.setText(entityHeader.title);
			}
			if (entityHeader.subtitle != null) {
				TextView txtSubTitle = (TextView) findViewById(R.id.txtGreen);
				txtSubTitle.setText(entityHeader.subtitle);
			}
			if (entityHeader != null) {
				Button btnHeaderDetail = (Button) findViewById(R.id.btnDetailHeader);
				btnHeaderDetail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(context,
								news_detail_screen.class).putExtra(
								"detail_obj", entityHeader));
					}
				});
				RelativeLayout layoutHeader = (RelativeLayout) findViewById(R.id.layoutText);
				layoutHeader.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(context,
								news_detail_screen.class).putExtra(
								"detail_obj", entityHeader));
					}
				});

			}
		}
	}

	// Height for the screen width at the aspect ratio part/whole
	private int findHeight(float part, float whole) {
		DisplayMetrics metrics = getApplicationContext().getResources()
				.getDisplayMetrics();
		// Uses the application's display metrics, so the width is the full screen width in pixels
		// and not the width of any view.
		int width = metrics.widthPixels;
		float d = part / whole;
		// The cast truncates, dropping any fraction of a pixel.
		return (int) (d * width);
	}

	/**
	 * Adapter for the video strip. Each page is inflated fresh in instantiateItem and removed in
	 * destroyItem, with no caching and no saved state.
	 */
	public class pagerAdpater extends PagerAdapter {
		List<YoutubeEntity> the_youtubeList;

		public void setList(List<YoutubeEntity> lyoutubeList) {
			// Keeps the reference that is passed in. Pages read their items from this list, while
			// getCount reads GyoutubeList; updateViewPager sets both to the same list.
			the_youtubeList = lyoutubeList;
		}

		@Override
		public int getCount() {
			return GyoutubeList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup collection, final int pos) {
			View parent_view = getLayoutInflater().inflate(
					R.layout.news_green_youtube_item, null);
			final WebImageView image = (WebImageView) parent_view
					.findViewById(R.id.imgThumb);
			TextView txtYoutubeHeading = (TextView) parent_view
					.findViewById(R.id.txtTopText);
			TextView txtTopYoutube = (TextView) parent_view
					.findViewById(R.id.txtGreenText);
			txtYoutubeHeading.setClickable(false);
			txtTopYoutube.setClickable(false);
			// publishedAt is shown exactly as received, with no formatting.
			txtYoutubeHeading.setText(the_youtubeList.get(pos).publishedAt);
			txtTopYoutube.setText(the_youtubeList.get(pos).title);
			image.setScaleType(ImageView.ScaleType.FIT_START);
			image.setImageUrl(the_youtubeList.get(pos).thumbnail);
			image.loadImage(ViewGroup.LayoutParams.WRAP_CONTENT, 0);

			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// First tries an installed YouTube app through the vnd.youtube: scheme; if no
					// activity handles it, the catch opens the entity's url with a generic view
					// intent.
					try {
						Intent videoClient = new Intent(Intent.ACTION_VIEW);
						String youtube_vid = the_youtubeList.get(pos).videoID;
						videoClient.setData(Uri.parse("vnd.youtube:"
								+ youtube_vid));
						startActivity(videoClient);
					} catch (ActivityNotFoundException ex) {
						// No YouTube app: open the video URL instead
						String youtube_vid = the_youtubeList.get(pos).url;
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(youtube_vid)));
					}
				}
			});

			// Adds the page to the container. The same view is returned as the page key, which
			// isViewFromObject compares by identity.
			collection.addView(parent_view, 0);

			return parent_view;
		}

		@Override
		public void destroyItem(ViewGroup collection, int position, Object view) {
			collection.removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved, so after a restore the pages are rebuilt from the list.
			return null;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE marks every page as gone whenever the pager rechecks positions, so all
			// pages are rebuilt from the current list.
			return POSITION_NONE;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * The indicator follows page changes through setViewPager, so nothing is needed here.
	 */
	@Override
	public void onPageSelected(int arg0) {

	}
}
