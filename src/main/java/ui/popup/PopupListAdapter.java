/*
 * Supplies popup menu rows to a list view. Each row shows its item's title. When the shared
 * HttpConfig has a delegate, the row also shows its icon, loaded through Glide with a MatLog
 * transform. Rows are recycled through ItemViewHolder tags, so views are looked up only when a new
 * row is inflated.
 */
package ui.popup;

import checks.Preconditions;

import config.HttpConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import imagetransform.MatLog;

import fep.report.DeviceInfo2;

/**
 * ListView adapter for popup menu items.
 */
public final class PopupListAdapter extends BaseAdapter {

    /** Reference to the parent DeviceInfo2. */
    public final DeviceInfo2 holder;

    /** Context reference. */
    public final Context context;

    /** The list of popup items to display. */
    public final ArrayList items;

    public PopupListAdapter(DeviceInfo2 holder, Context context, ArrayList items) {
        this.holder = holder;
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        // An empty list yields no rows.
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return (PopupItem) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position itself, so ids change whenever items are inserted or removed.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        View rootView;
        // A new row is inflated and its views are looked up once; the holder stored in the tag
        // lets recycled rows skip the lookup.
        if (convertView == null) {
            // Inflating with a null parent means the layout's root layout attributes are not
            // resolved against the list.
            rootView = LayoutInflater.from(context).inflate(2131493181, null);
            holder = new ItemViewHolder();
            holder.icon = (ImageView) rootView.findViewById(2131297331);
            holder.textView = (TextView) rootView.findViewById(2131297332);
            rootView.setTag(holder);
        } else {
            rootView = convertView;
            holder = (ItemViewHolder) convertView.getTag();
        }
        PopupItem item = (PopupItem) items.get(position);
        // The title is set on every call, so a recycled row always shows the current item's text.
        holder.textView.setText(item.title);
        // Lazily create the shared config instance
        if (HttpConfig.sharedInstance == null) {
            HttpConfig.sharedInstance = new HttpConfig(18, false);
        }
        HttpConfig instance = HttpConfig.sharedInstance;
        String iconUrl = item.iconUrl;
        ImageView view = holder.icon;
        // The icon is loaded only when a delegate is set and the icon view exists; otherwise the
        // ImageView is not touched.
        if (instance.delegate != null && view != null) {
            // Glide.with(view) ties the request to the view's lifecycle, and into(view) replaces
            // any earlier request on that view.
            RequestBuilder asDrawable = Glide.with(view).asDrawable();
            MatLog matLog = new MatLog();
            Preconditions.check("roundingRadius must be greater than 0.", false);
            ((RequestBuilder) asDrawable.transform(matLog)).load(iconUrl).into(view);
        }
        return rootView;
    }
}
