/*
 * Shows a side list of categories fetched with functionId 1283 and returns the chosen entry
 * through gotoFromByResult, tagged with type "1". The inflated side bar gets an adapter over an
 * empty tableItems list, and onForeground requests data while sideItems is null. A table reply is
 * turned into SideItems on the posted Runnable, then sorted and grouped, copied into tableItems
 * and shown by refreshing the adapter; a text reply becomes a toast. Row taps and the select-all
 * title item both end in gotoFromByResult, and onRemove unregisters the page from QueueManagement.
 */
package com.evtanix.android.component.tradingopportunity.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solnedex.android.widget.TypeTableItem;
import com.evtanix.android.component.ComponentPage;
import com.evtanix.android.component.widget.CategorySideBarListView;
import com.evtanix.android.component.widget.ConceptionHelper;
import com.evtanix.android.moneyshot.R;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.finance.master.TitleBarViewBuilder;
import com.evtanix.lib.utils.GlobalHandler;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.retrofit.bean.tradingopportunity.SideItem;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class SelectIndustryPage extends ComponentPage implements NetWorkClinet {
   public static ChangeQuickRedirect changeQuickRedirect;
   private CategorySideBarListView categorySideBar;
   private List<SideItem> sideItems;
   private List<TypeTableItem<String>> tableItems;
   private SelectConceptionAdapter industryAdapter;
   /**
    * Key=value pairs joined by \n\r, asking for rowcount 9000 from startrow 0; request sends them
    * with requestId and functionId as they are.
    */
   private String requestParams = "rowcount=9000\n\rstartrow=0\n\radddata=1";
   private int functionId = 1283;
   private int requestId = 2366;
   private TextView rightTitleView;
   private static final String TAG = "SelectIndustryPage";

   public SelectIndustryPage(Context context) {
      super(context);
   }

   public SelectIndustryPage(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public void onFinishInflate() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36911, new Class[0], Void.TYPE).isSupported) {
         return;
      }

      super.onFinishInflate();
      this.categorySideBar = (CategorySideBarListView) this.findViewById(R.id.categorySide);
      this.tableItems = new ArrayList<>();
      // The inner adapter holds this same list, so receive clears and refills it in place rather
      // than assigning a new one.
      SelectConceptionAdapter adapter = this.industryAdapter = new SelectConceptionAdapter(this.getContext(), this.tableItems);
      this.categorySideBar.setAdapter(adapter);
   }

   @Override
   public void onForeground() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36912, new Class[0], Void.TYPE).isSupported) {
         return;
      }

      super.onForeground();
      // sideItems is set only after a table reply is handled, so the request repeats on each
      // foreground until one arrives, and then stops.
      if (this.sideItems == null) {
         this.request();
      }

   }

   @Override
   public void request() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36914, new Class[0], Void.TYPE).isSupported) {
         return;
      }

      // The instance id from QueueManagement names this page as the receiver of the reply, which
      // arrives in receive.
      MiddlewareProxy.sendRequestText2(this.requestId, this.functionId, QueueManagement.getInstanceId(this), this.requestParams);
   }

   @Override
   public void receive(StuffBaseStruct stuffBaseStruct) {
      if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 36913, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
         return;
      }

      // Only a StuffTableStruct fills the list; any other reply type, apart from the text case
      // below, is ignored.
      if (stuffBaseStruct instanceof StuffTableStruct) {
         StuffTableStruct tableStruct = (StuffTableStruct) stuffBaseStruct;
         // Posts through GlobalHandler; the adapter update must run where views can
         // be touched.
         GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
               if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36917, new Class[0], Void.TYPE).isSupported) {
                  return;
               }

               int row = tableStruct.getRow();
               // Codes come from column 55 and names from column 4, paired by row index; each
               // array must hold at least row entries or the loop throws.
               String[] code = tableStruct.getData(55);
               String[] name = tableStruct.getData(4);
               SelectIndustryPage.this.sideItems = new ArrayList<>();

               for (int i = 0; i < row; ++i) {
                  SideItem item = new SideItem<>();
                  item.code = code[i];
                  item.name = name[i];
                  SelectIndustryPage.this.sideItems.add(item);
               }

               SelectIndustryPage page = SelectIndustryPage.this;
               // Table items are built from the sorted, grouped sideItems, so a side bar position
               // can index sideItems in onItemClicked only while toTypeTableItems keeps this
               // order.
               page.sideItems = ConceptionHelper.sortAndGroup(page.sideItems);
               // clear and addAll keep the adapter's list object and replace its contents before
               // notifyDataSetChanged redraws.
               SelectIndustryPage.this.tableItems.clear();
               SelectIndustryPage.this.tableItems.addAll(ConceptionHelper.toTypeTableItems(SelectIndustryPage.this.sideItems));
               SelectIndustryPage.this.industryAdapter.notifyDataSetChanged();
            }
         });
      }

      // A text reply is passed to makeTyped with 2000 and 1; sideItems stays null, so the next
      // onForeground requests again.
      if (stuffBaseStruct instanceof StuffTextStruct) {
         StuffTextStruct textStruct = (StuffTextStruct) stuffBaseStruct;
         HXToast.makeTyped(this.getContext(), textStruct.getContent(), 2000, 1);
      }

   }

   @Override
   public void onRemove() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36915, new Class[0], Void.TYPE).isSupported) {
         return;
      }

      super.onRemove();
      // Unregisters this page from QueueManagement, the same registry whose instance id request
      // uses to address replies.
      QueueManagement.removeClient(this);
   }

   @Override
   public void setTitleBar(TitleBarStruct titleBarStruct) {
      if (PatchProxy.proxy(new Object[]{titleBarStruct}, this, changeQuickRedirect, false, 36916, new Class[]{TitleBarStruct.class}, Void.TYPE).isSupported) {
         return;
      }

      this.rightTitleView = TitleBarViewBuilder.createTitleBarItem(this.getContext(), this.getResources().getString(R.string.select_all));
      this.rightTitleView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36918, new Class[]{View.class}, Void.TYPE).isSupported) {
               return;
            }

            // Select-all returns a new item with code "all" and type "1" and no name, not an entry
            // from sideItems.
            SideItem item = new SideItem<>();
            item.code = "all";
            item.type = "1";
            SelectIndustryPage.this.gotoFromByResult(item);
         }
      });
      titleBarStruct.setRightView(this.rightTitleView);
      titleBarStruct.setTitleBarVisible(true);
   }

   public class SelectConceptionAdapter extends CategorySideBarListView.CategorySideAdapter {
      public static ChangeQuickRedirect changeQuickRedirect;

      public SelectConceptionAdapter(Context context, List<TypeTableItem<String>> items) {
         super(context, items);
      }

      @Override
      public void onItemClicked(int position) {
         if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 36919, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
         }

         // The position indexes sideItems directly, and the stored item itself gets type "1"
         // before it is handed to gotoFromByResult.
         SideItem item = SelectIndustryPage.this.sideItems.get(position);
         item.type = "1";
         Log.verbose("SelectIndustryPage", "pos:" + position + " " + item);
         SelectIndustryPage.this.gotoFromByResult(item);
      }
   }
}
