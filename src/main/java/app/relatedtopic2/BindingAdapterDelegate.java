/*
 * Item delegate that claims ArticleInfoOptions whose article info is a company person and uses the
 * item_company_person layout. When a holder is created it binds the view once and attaches a
 * RelatedTopicCompanyPersonBinder and the lifecycle owner to the binding; each later bind fetches
 * that binding back and passes the item's article info to bindOtherList.
 */
package app.relatedtopic2;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import app.res.ids.ItemLayouts;

import app.binding2.RelatedTopicCompanyBinding;

import app.home.adapter.ArticleInfoOptions;

import binding.adapter.ItemAdapter;

import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

public final class BindingAdapterDelegate implements ItemDelegate<ArticleInfoOptions> {
   public final int layoutId;
   public final LifecycleOwner lifecycleOwner;

   public BindingAdapterDelegate(LifecycleOwner lifecycleOwner) {
      this.lifecycleOwner = lifecycleOwner;
      this.layoutId =  ItemLayouts.item_company_person;
   }

   @Override
   public int getItemLayoutId() {
      return this.layoutId;
   }

   @Override
   public boolean isForItemType(ArticleInfoOptions item, int position) {
      return item.getArticleInfo().isCompanyPerson();
   }

   @Override
   public void onViewHolderCreated(ItemAdapter<ArticleInfoOptions> adapter, BindingViewHolder holder) {
      // When bind yields null, no binder is attached, and onBindViewHolder later finds no binding
      // and does nothing for that row.
      RelatedTopicCompanyBinding binding = (RelatedTopicCompanyBinding)DataBindingUtil.bind(holder.itemView);
      if (binding != null) {
         binding.setBinder(new RelatedTopicCompanyPersonBinder(binding, this.lifecycleOwner));
         binding.setLifecycleOwner(this.lifecycleOwner);
      }

   }

   @Override
   public void onBindViewHolder(ItemAdapter<ArticleInfoOptions> adapter, BindingViewHolder holder, ArticleInfoOptions item, int position) {
      RelatedTopicCompanyBinding binding = (RelatedTopicCompanyBinding)DataBindingUtil.getBinding(holder.itemView);
      if (binding != null) {
         RelatedTopicCompanyPersonBinder binder = binding.getBinder();
         if (binder != null) {
            binder.bindOtherList(item.getArticleInfo());
         }

         // executePendingBindings applies the new values now instead of on the next frame, so a
         // recycled row does not briefly show old data.
         binding.executePendingBindings();
      }

   }
}
