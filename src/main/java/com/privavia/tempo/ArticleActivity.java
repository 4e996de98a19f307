/*
 * Shows one article passed in the launching intent's extras. The action bar takes the feed's color
 * and name, Glide loads an optional header image, and the article HTML is wrapped in a styled page
 * inside a WebView in a ScrollView. ScrollPositionListener keeps scrollY current while the user
 * scrolls, and AdScrollRestorer writes it back once the native ad has loaded, so both helpers
 * share scrollY and scrollView with this activity. The menu opens the link in WebActivity or
 * shares title and link as text.
 */
package com.privavia.tempo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class ArticleActivity extends AppCompatActivity {
	private String feedColor;
	private String feedName;
	private String articleTitle;
	private String articleLink;
	/**
	 * Last vertical offset of scrollView, written by ScrollPositionListener and read by
	 * AdScrollRestorer, which is why it is package-private.
	 */
	int scrollY;
	ScrollView scrollView;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article);

		// Starts at the top on every creation and is not restored from savedInstanceState.
		scrollY = 0;

		Bundle bundle = getIntent().getExtras();
		// Every value below comes from these extras, so the activity cannot start without them.
		if (bundle == null) {
			throw new RuntimeException();
		}
		feedColor = bundle.getString("feed_color");
		feedName = bundle.getString("feed_name");
		articleTitle = bundle.getString("article_title");
		articleLink = bundle.getString("article_link");
		String content = bundle.getString("article_content");
		String imageUrl = bundle.getString("article_image_uri");

		// toolbars
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(feedColor)));
		setTitle(feedName);

		ImageView imgToolbar = (ImageView) findViewById(R.id.imgview_header);
		// A null or empty image URL hides the header; otherwise Glide shows the placeholder both
		// while loading and on failure.
		if (TextUtils.isEmpty(imageUrl)) {
			imgToolbar.setVisibility(View.GONE);
		} else {
			Glide.with(this)
				.load(imageUrl)
				.placeholder(R.mipmap.placeholder)
				.error(R.mipmap.placeholder)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.into(imgToolbar);
		}

		// title
		TextView txtView = (TextView) findViewById(R.id.txtview_title);
		txtView.setText(articleTitle);

		// progress bar
		progressBar = (ProgressBar) findViewById(R.id.progressview);

		// scroll view
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		// Registered before the content and ad load, so scrollY follows the scroll view from the
		// start.
		scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollPositionListener(this));

		// content
		WebView wv = (WebView)findViewById(R.id.webview_content);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebChromeClient(new WebChromeClient());

		// ArticleWebViewClient toggles progressBar, so progressBar has to be assigned before this
		// point.
		wv.setWebViewClient(new ArticleWebViewClient(this));

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen width in scaled pixels, truncated, minus a 20px margin. For example, 1080 pixels
		// at scaledDensity 3.0 gives 360 - 20 = 340, which serves as both viewport width and image
		// max-width.
		int wvWidth = (int)(dm.widthPixels / dm.scaledDensity) - 20;
		// The format arguments fill in this order: viewport width, font family, 12px font size,
		// image max-width, link color rgb(0,0,0), then the raw article content.
		wv.loadDataWithBaseURL(null, String.format("<html> \n" +
				"<head> \n" +
				"<meta name=\"viewport\" content=\"width=%d, user-scalable=yes\" />" +
				"<style type=\"text/css\"> \n" +
				"body {font-family: \"%s\"; font-size: %dpx;}\n" +
				"img {max-width: %dpx; height: auto; margin: auto;}\n" +
				"a {color: rgb(%d,%d,%d)!important;}\n" +
				" \n" +
				"</style> \n" +
				"</head> \n" +
				"<body>%s</body> \n" +
				"</html>", wvWidth, "AvenirNext-Regular", 12, wvWidth, 0, 0, 0, content), "text/html", "UTF-8", null);

		// ad
		NativeExpressAdView adView = (NativeExpressAdView)findViewById(R.id.adView);
		// Once the ad has loaded, AdScrollRestorer sets the scroll view back to the last recorded
		// scrollY.
		adView.setAdListener(new AdScrollRestorer(this));
		adView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.article, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean rc = true;
		// Every handled item returns true; any other item goes to the superclass.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;

			case R.id.action_read_on_web:
				// WebActivity requires a non-empty "url" extra and reads the feed name and color
				// for its own action bar.
				Intent intent = new Intent(this, WebActivity.class);
				intent.putExtra("url", articleLink);
				intent.putExtra("feed_name", feedName);
				intent.putExtra("feed_color", feedColor);
				startActivity(intent);
				break;

			case R.id.action_share:
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				// Title and link are sent on separate lines.
				sendIntent.putExtra(Intent.EXTRA_TEXT, String.format("%s\n%s", articleTitle, articleLink));
				sendIntent.setType("text/plain");
				startActivity(Intent.createChooser(sendIntent, "Choose share service"));
				break;

			default:
				rc = super.onOptionsItemSelected(item);
				break;
		}
		return rc;
	}

}
