/*
 * Binds a list of List_CardsAction items to rows of the listitem_cardaction layout. Each row shows
 * an HTML-converted heading, an optional description, an image and up to two buttons. getView
 * recycles rows through a ViewHolder kept in the view tag and rebinds every widget, hiding those
 * whose value is empty. Button taps reach the owner through the Cards_Backlistner given to the
 * constructor, with the row position and item. When CustomColor is on, each item's SExtra string
 * colours the row and picks a fallback drawable name stored in AlternativeImageName.
 */
package com.dalvirix.moneylanding.Auth;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.Utils.Comman;
import com.dalvirix.moneylanding.helper.ImageTools;

import java.io.File;
import java.util.List;

public class ListViewAdapter_Cards extends BaseAdapter
{
    /**
     * Held by reference, not copied, so caller changes appear after notifyDataSetChanged; getCount
     * and getItem tolerate null, but the add and remove methods need a non-null list.
     */
    public List<List_CardsAction> AllHistory;
    Activity context;
    LayoutInflater inflater;
    Cards_Backlistner CB;
    /**
     * Drawable name used when an item has no readable image file; it is kept across rows, so once
     * set it applies to every later row unless a custom colour overwrites it.
     */
    public String AlternativeImageName="";
    /**
     * When true, every item's SExtra must parse as a colour, since Color.parseColor throws on
     * anything else.
     */
    public Boolean CustomColor=false;
    private SparseBooleanArray mSelectedItemsIds;
    public ListViewAdapter_Cards(Activity context,List<List_CardsAction> AllHistory,Cards_Backlistner CB_Listner)
    {
        mSelectedItemsIds = new SparseBooleanArray();
        this.context = context;
        this.AllHistory=AllHistory;
        this.CB=CB_Listner;
    }
    @Override
    public int getCount()
    {
        // A null list reports zero rows instead of throwing.
        return AllHistory!=null?AllHistory.size():0;
    }

    @Override
    public List_CardsAction getItem(int i)
    {
        return AllHistory!=null?AllHistory.get(i):null;
    }

    private class ViewHolder
    {
        TextView Heading;
        TextView Description;
        ImageView IV;
        Button BTN_1;
        LinearLayout LL_Color;
        Button BTN_2;
    }

    private ViewHolder createViewHolder(View v)
    {
        ViewHolder holder = new ViewHolder();
        holder.Heading = (TextView)v.findViewById(R.id.TV_Heading);
        holder.Description=(TextView)v.findViewById(R.id.TV_Description);
        holder.IV=(ImageView)v.findViewById(R.id.IV);
        holder.BTN_1=(Button)v.findViewById(R.id.BTN_1);
        holder.LL_Color=(LinearLayout) v.findViewById(R.id.LL_Color);
        holder.BTN_2=(Button)v.findViewById(R.id.BTN_2);
        return holder;
    }
    /**
     * Unlike the remove methods, the add methods do not call notifyDataSetChanged; callers must
     * call it themselves for the list to redraw.
     */
    public void add(List_CardsAction obj)
    {
        AllHistory.add(obj);
    }
    public void addToFirst(List_CardsAction obj)
    {
        AllHistory.add(0,obj);
    }
    public void add(List<List_CardsAction> obj)
    {
        AllHistory.addAll(obj);
    }
    /**
     * The position doubles as the ID, so IDs shift whenever items are inserted or removed.
     */
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (view == null)
        {
            view = mInflater.inflate(R.layout.listitem_cardaction,null);
            holder = createViewHolder(view);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)view.getTag();
        }
        String Heading=AllHistory.get(position).getHeading();
        String Description=AllHistory.get(position).getDescription();
        String ImagePath=AllHistory.get(position).getImage();
        String Button1=AllHistory.get(position).getButton1();
        String Button2=AllHistory.get(position).getButton2();
        // The heading is always set; only the description is hidden, when null or empty.
        holder.Heading.setText(Comman.ConvertHtml(Heading));
        if(Description!=null && !Description.equals(""))
        {
            holder.Description.setText(Comman.ConvertHtml(Description));
            holder.Description.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.Description.setVisibility(View.GONE);
        }
        if(CustomColor)
        {
            holder.LL_Color.setBackgroundColor(Color.parseColor(AllHistory.get(position).getSExtra()));
            // An exact string match on three colour codes picks the fallback icon; any other
            // colour leaves AlternativeImageName as the previous row set it.
            if(AllHistory.get(position).getSExtra().equals("#EC407A"))
            {
                AlternativeImageName="icon_m_send";
            }
            else if(AllHistory.get(position).getSExtra().equals("#0097A7"))
            {
                AlternativeImageName="icon_m_recieve";
            }
            else if(AllHistory.get(position).getSExtra().equals("#1E88E5"))
            {
                AlternativeImageName="icon_m_intrest";
            }
        }
        // With a fallback name, a row always shows an image: the file at ImagePath if it is a
        // regular file, else the named drawable. Without one, the image is hidden unless that file
        // exists.
        if(AlternativeImageName!=null && !AlternativeImageName.equals(""))
        {
            if (ImagePath != null && !ImagePath.equals("") && new File(ImagePath).isFile())
            {
                holder.IV.setImageBitmap(ImageTools.decodeFile(new File(ImagePath)));
                holder.IV.setVisibility(View.VISIBLE);
            }
            else
            {
                String img_src = "@drawable/" + AlternativeImageName;
                // getIdentifier resolves "@drawable/name" in this package; a name with no drawable
                // gives 0, and getDrawable then throws Resources.NotFoundException.
                int imageResource = context.getResources().getIdentifier(img_src, null, context.getPackageName());
                Drawable res = context.getResources().getDrawable(imageResource);
                holder.IV.setVisibility(View.VISIBLE);
                holder.IV.setImageDrawable(res);
            }
        }
        else
        {
            if(ImagePath!=null && !ImagePath.equals("") && new File(ImagePath).isFile())
            {
                holder.IV.setImageBitmap(ImageTools.decodeFile(new File(ImagePath)));
                holder.IV.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.IV.setVisibility(View.GONE);
            }
        }
        if(Button1!=null && !Button1.equals(""))
        {
            holder.BTN_1.setText(Button1);
            holder.BTN_1.setVisibility(View.VISIBLE);
            // A new listener is set on every bind, so a recycled row reports its current position,
            // and the item is read again from AllHistory at click time.
            holder.BTN_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CB.Click_BTN1(position,AllHistory.get(position));
                }
            });
        }
        else
        {
            holder.BTN_1.setVisibility(View.GONE);
        }
        if(Button2!=null && !Button2.equals(""))
        {
            holder.BTN_2.setText(Button2);
            holder.BTN_2.setVisibility(View.VISIBLE);
            holder.BTN_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CB.Click_BTN2(position,AllHistory.get(position));
                }
            });
        }
        else
        {
            holder.BTN_2.setVisibility(View.GONE);
        }
        return view;
    }
    /**
     * Removes by equality and refreshes the list at once.
     */
    public void remove(List_CardsAction object) {
        AllHistory.remove(object);
        notifyDataSetChanged();
    }
    public void remove(int position) {
        AllHistory.remove(position);
        notifyDataSetChanged();
    }
    public List<List_CardsAction> getAllHistory() {
        return AllHistory;
    }
    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }
    /**
     * Returns the adapter's own array, not a copy.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }
    /**
     * Callback given to the constructor; it receives the tapped row's position and item, with one
     * method for each of the two buttons.
     */
    public static interface Cards_Backlistner
    {
        public void Click_BTN1(int position,List_CardsAction TXO);
        public void Click_BTN2(int position,List_CardsAction TXO);
    }
}
