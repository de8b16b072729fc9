/*
 * Shows a category side list loaded through the middleware and returns the picked entry through
 * gotoFromByResult. onFinishInflate binds an adapter to an empty tableItems list, and onForeground
 * sends the request only while sideItems is still null. receive turns a table reply into
 * SideItems, sorts and groups them, rebuilds tableItems from them on the main thread and refreshes
 * the adapter; a text reply is shown as a toast. Tapping a row or the title bar's select-all item
 * hands back a SideItem with type "2", and onRemove unregisters the page from QueueManagement.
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
import com.evtanix.hxutils.GlobalHandler;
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

public class SelectConceptionPage extends ComponentPage implements NetWorkClinet {
   /**
    * Redirect checked by the PatchProxy call at the top of each method; a supported patch result
    * makes that method return at once.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   private CategorySideBarListView categorySideBar;
   private List<SideItem> sideItems;
   private List<TypeTableItem<String>> tableItems;
   private TextView rightTitleView;
   /**
    * Key=value pairs joined by \n\r, asking for rowcount 9000 from startrow 0; request sends them
    * unchanged along with requestId and functionId.
    */
   private String requestParams = "rowcount=9000\n\rstartrow=0\n\radddata=1";
   private int functionId = 1299;
   private int requestId = 2366;
   private SelectConceptionAdapter conceptionAdapter;
   private static final String TAG = "SelectConceptionPage";

   public SelectConceptionPage(Context context) {
      super(context);
   }

   public SelectConceptionPage(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public void onFinishInflate() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36902, new Class[0], Void.TYPE).isSupported) {
         return;
      }

      super.onFinishInflate();
      this.categorySideBar = (CategorySideBarListView) this.findViewById(R.id.categorySide);
      // The adapter keeps this very list, so later updates must clear and refill it in place;
      // assigning a new list would leave the side bar showing the old one.
      this.tableItems = new ArrayList<>();
      SelectConceptionAdapter adapter = this.conceptionAdapter = new SelectConceptionAdapter(this.getContext(), this.tableItems);
      this.categorySideBar.setAdapter(adapter);
   }

   @Override
   public void onForeground() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36903, new Class[0], Void.TYPE).isSupported) {
         return;
      }

      super.onForeground();
      // sideItems is assigned only after a table reply is handled, so each return to the page
      // requests again until data arrives, and never after that.
      if (this.sideItems == null) {
         this.request();
      }

   }

   @Override
   public void request() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36905, new Class[0], Void.TYPE).isSupported) {
         return;
      }

      // The instance id from QueueManagement marks this page as the receiver, and the reply comes
      // back through receive.
      MiddlewareProxy.sendRequestText2(this.requestId, this.functionId, QueueManagement.getInstanceId(this), this.requestParams);
   }

   @Override
   public void receive(StuffBaseStruct stuffBaseStruct) {
      if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 36904, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
         return;
      }

      if (stuffBaseStruct instanceof StuffTableStruct) {
         StuffTableStruct tableStruct = (StuffTableStruct) stuffBaseStruct;
         // The parsing and list updates run in the posted Runnable because they change the list
         // the adapter draws from and then call notifyDataSetChanged.
         GlobalHandler.postToMain(new Runnable() {
            @Override
            public void run() {
               if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36908, new Class[0], Void.TYPE).isSupported) {
                  return;
               }

               int row = tableStruct.getRow();
               // Column 55 supplies the codes and column 4 the names, paired by row index; both
               // arrays need at least row entries or the loop throws.
               String[] code = tableStruct.getData(55);
               String[] name = tableStruct.getData(4);
               SelectConceptionPage.this.sideItems = new ArrayList<>();

               for (int i = 0; i < row; ++i) {
                  SideItem item = new SideItem<>();
                  item.code = code[i];
                  item.name = name[i];
                  SelectConceptionPage.this.sideItems.add(item);
               }

               SelectConceptionPage page = SelectConceptionPage.this;
               // The sorted, grouped list replaces sideItems and the table items are built from
               // it, so onItemClicked, which indexes sideItems by the side bar's position, relies
               // on toTypeTableItems keeping that order.
               page.sideItems = ConceptionHelper.sortAndGroup(page.sideItems);
               SelectConceptionPage.this.tableItems.clear();
               SelectConceptionPage.this.tableItems.addAll(ConceptionHelper.toTypeTableItems(SelectConceptionPage.this.sideItems));
               SelectConceptionPage.this.conceptionAdapter.notifyDataSetChanged();
            }
         });
      }

      // A text reply is passed to makeTyped with 2000 and 1, and it leaves sideItems null, so the
      // next onForeground requests again.
      if (stuffBaseStruct instanceof StuffTextStruct) {
         StuffTextStruct textStruct = (StuffTextStruct) stuffBaseStruct;
         HXToast.makeTyped(this.getContext(), textStruct.getContent(), 2000, 1);
      }

   }

   @Override
   public void onRemove() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36906, new Class[0], Void.TYPE).isSupported) {
         return;
      }

      super.onRemove();
      // Unregisters the page from QueueManagement, whose instance id request uses to address
      // replies to this page.
      QueueManagement.removeClient(this);
   }

   @Override
   public void setTitleBar(TitleBarStruct titleBarStruct) {
      if (PatchProxy.proxy(new Object[]{titleBarStruct}, this, changeQuickRedirect, false, 36907, new Class[]{TitleBarStruct.class}, Void.TYPE).isSupported) {
         return;
      }

      this.rightTitleView = TitleBarViewBuilder.createTitleBarItem(this.getContext(), this.getResources().getString(R.string.select_all));
      this.rightTitleView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36909, new Class[]{View.class}, Void.TYPE).isSupported) {
               return;
            }

            // Select-all returns a new item with code "all", type "2" and no name, instead of an
            // entry from sideItems.
            SideItem item = new SideItem<>();
            item.code = "all";
            item.type = "2";
            SelectConceptionPage.this.gotoFromByResult(item);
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
         if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 36910, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
         }

         // The position indexes sideItems directly, and the stored item itself gets type "2"
         // before it is handed to gotoFromByResult.
         SideItem item = SelectConceptionPage.this.sideItems.get(position);
         item.type = "2";
         Log.verbose("SelectConceptionPage", "pos:" + position + " " + item);
         SelectConceptionPage.this.gotoFromByResult(item);
      }
   }
}
