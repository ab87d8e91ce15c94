/*
 * Lists a user's delivery addresses. Each row shows the receiver's name and phone, the district
 * plus detail address, and a marker when the address is the default. setAddresses replaces the
 * list and appendAddresses extends it, and both redraw afterwards.
 */
package com.ralvatro.duobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.mvp.modle.vo.UserAddressVO;

import java.util.ArrayList;

public class UserAddressAdapter
    extends BaseAdapter
{
  /**
   * Null until set; the count, item and id methods treat null as an empty list.
   */
  private ArrayList<UserAddressVO> addresses;
  private Context              context;

  public UserAddressAdapter(Context c)
    {
      this.context = c;
    }

  public ArrayList<UserAddressVO> getAddresses()
    {
      return this.addresses;
    }

  public void setAddresses(ArrayList<UserAddressVO> addresses)
    {
      this.addresses = addresses;
      notifyDataSetChanged();
    }

  /**
   * When there is no list yet, the passed list itself is adopted, so later appends add into the
   * caller's list object.
   */
  public void appendAddresses(ArrayList<UserAddressVO> addresses)
    {
      if (this.addresses == null)
        {
          this.addresses = addresses;
        }
      else
        {
          this.addresses.addAll(addresses);
        }
      notifyDataSetChanged();
    }

  public int getCount()
    {
      return this.addresses == null ? 0 : this.addresses.size();
    }

  public Object getItem(int index)
    {
      return this.addresses == null ? null : this.addresses.get(index);
    }

  public long getItemId(int position)
    {
      return this.addresses == null ? 0 : position;
    }

  public View getView(int position, View convertView, ViewGroup parent)
    {
      UserAddressViewHolder viewHolder = null;
      // A fresh row is inflated and its views are cached in a holder stored as the view tag;
      // recycled rows read that holder back.
      if (convertView == null)
        {
          viewHolder = new UserAddressViewHolder(this);
          convertView = LayoutInflater.from(this.context).inflate(
                  R.layout.item_address, null);
          viewHolder.ivSelect = (ImageView) convertView
                  .findViewById(R.id.iv_select);
          viewHolder.tvName = (TextView) convertView
                  .findViewById(R.id.tv_name);
          viewHolder.tvPhone = (TextView) convertView
                  .findViewById(R.id.tv_phone);
          viewHolder.tvAddress = (TextView) convertView
                  .findViewById(R.id.tv_address);
          convertView.setTag(viewHolder);
        }
      else
        {
          viewHolder = (UserAddressViewHolder) convertView.getTag();
        }
      UserAddressVO vo = (UserAddressVO) this.getItem(position);
      // Only isDefault == 1 shows the marker; INVISIBLE rather than GONE keeps the marker's space,
      // so rows stay aligned.
      if (vo.getIsDefault() == 1)
        {
          viewHolder.ivSelect.setVisibility(View.VISIBLE);
        }
      else
        {
          viewHolder.ivSelect.setVisibility(View.INVISIBLE);
        }
      viewHolder.tvName.setText(vo.getReceiveUser());
      viewHolder.tvPhone.setText(vo.getReceivePhone());
      // The two parts are joined with no separator, so a district "A" and a detail "B" show as
      // "AB".
      viewHolder.tvAddress.setText(vo.getReceiveDistrictAddress()
          + vo.getReceiveDetailAddress());
      return convertView;
    }
}
