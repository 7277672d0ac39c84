/*
 * Base RecyclerView adapter that keeps a list of items, lets subclasses fill each ViewHolder in
 * bindItem, and adds an optional click listener for the whole row. Every change to the list calls
 * notifyDataSetChanged, so the whole list redraws.
 */
package com.xc.parent.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {
  protected Context context;
  protected List<T> items;
  public LayoutInflater inflater;
  private BaseRecyclerAdapter.OnItemClickListener itemClickListener;


  public BaseRecyclerAdapter(Context context) {
    this.context=context;
    this.inflater=LayoutInflater.from(this.context);
    items =new ArrayList<T>();
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public T getItem(int position) {
    return items.get(position);
  }

  @Override
  public int getItemViewType(int position) {
    return super.getItemViewType(position);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {
    bindItem(holder,getItem(position),position);
    // The listener is attached only during binding, so a listener set after rows are bound reaches
    // them only when they are bound again.
    if (itemClickListener!=null){
      holder.getView().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          itemClickListener.onItemClick(holder,position);
        }
      });
    }
  }
  public abstract void bindItem(ViewHolder holder, T t, int position);
  public List<T> getItems() {
    return items;
  }
  /**
   * The given list is kept by reference, so clear, addItem and addItems later change the caller's
   * list too.
   */
  public void setItems(List<T> it) {
    items = it;
    this.notifyDataSetChanged();
  }
  public void clear(){
    items.clear();
    this.notifyDataSetChanged();
  }
  public void addItem(T obj) {
    // Null items and null lists are ignored without a refresh.
    if(obj!=null){
      items.add(obj);
      this.notifyDataSetChanged();
    }
  }
  public void addItems(List<T> objs) {
    if(objs!=null){
      items.addAll(objs);
      this.notifyDataSetChanged();
    }
  }
  public void setOnItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    private View view;

    public ViewHolder(View itemView) {
      super(itemView);
      this.view = itemView;
      // ButterKnife binds the annotated fields of this holder, or of a subclass, to views in the
      // row.
      ButterKnife.bind(this,view);
    }
    public View getView(){
      return view;
    }
  }

  public interface OnItemClickListener {
    void onItemClick(ViewHolder viewHolder, int position);
  }

}
