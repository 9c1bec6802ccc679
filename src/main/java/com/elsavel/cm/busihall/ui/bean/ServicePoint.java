/*
 * Holds a points item's text fields and icon address, and builds a display view for it. getTopView
 * inflates a layout, copies name, id and price into its text views, and asks the AsyncImageLoader
 * for the icon. A cached drawable is applied at once; otherwise the callback sets it later. The
 * stored Context is used for inflation and for the density lookup. Setters must run before
 * getTopView for their values to show.
 */
package com.elsavel.cm.busihall.ui.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.util.AsyncImageLoader;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.sh.cm.busihall.R;

/**
 * 服务大类->服务积分的积分bean
 */
public class ServicePoint {
	private String pointRule;  //积分规则
	private String iconURL; //积分图片URL
	private String ingPath;
	private String pointName;
	private String pointId;
	private String pointPrice;
	/**
	 * Kept only for the getter and setter; getTopView does not read it.
	 */
	private ChoiceExchangeProducts exchangeProducts; //可选兑换产品
	
	private Context context;
	private AsyncImageLoader asyncImageLoader;
	
	public ServicePoint(Context context){
		this.context=context;
		asyncImageLoader=new AsyncImageLoader();
	}
	
	public String getPointRule() {
		return pointRule;
	}
	public String getIconURL() {
		return iconURL;
	}


	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}
	public ChoiceExchangeProducts getExchangeProducts() {
		return exchangeProducts;
	}
	public void setExchangeProducts(ChoiceExchangeProducts exchangeProducts) {
		this.exchangeProducts = exchangeProducts;
	}
	public void setPointRule(String pointRule) {
		this.pointRule = pointRule;
	}
	public String getIngPath() {
		return ingPath;
	}
	public void setIngPath(String ingPath) {
		this.ingPath = ingPath;
	}
	public String getPointName() {
		return pointName;
	}
	public void setPointName(String pointName) {
		this.pointName = pointName;
	}
	public String getPointId() {
		return pointId;
	}
	public void setPointId(String pointId) {
		this.pointId = pointId;
	}
	public String getPointPrice() {
		return pointPrice;
	}
	public void setPointPrice(String pointPrice) {
		this.pointPrice = pointPrice;
	}



	/**
	 * 创建我的积分
	 * @return View
	 */
	public View getTopView(){
        
		// Each call inflates a new view with no parent, so the returned view is owned by the
		// caller.
		View topView=LayoutInflater.from(context).inflate(R.layout.service_point_exchange_list_item, null);
		
		TextView pointName=(TextView) topView.findViewById(R.id.service_point_exchange_item_name);
		TextView pointID=(TextView) topView.findViewById(R.id.service_point_exchange_item_id);
		TextView pointPrice=(TextView) topView.findViewById(R.id.service_point_exchange_item_price);
		// Final, so the callback can set the image on this view after the method returns.
		final ImageView pointImage=(ImageView) topView.findViewById(R.id.service_point_exchange_item_icon);
		
		pointName.setText(this.pointName);
		pointID.setText(this.pointId);
		pointPrice.setText(this.pointPrice);
		// 获取图片信息
        String ls_url=iconURL;
        // 得到已缓存、或者没有缓存的 Drawable
        Drawable cachedImage = asyncImageLoader.loadDrawable(ls_url,
                new AsyncImageLoader.ImageCallback() {
                    // 获取异步加载的图片后，回调
                    public void imageLoaded(Drawable icon,
                            String imageUrl) {
                    	// Each call makes its own view, so the callback always targets the view
                    	// built in that call.
                    	pointImage.setImageDrawable(icon);
                    }
                });
        // On a cache miss the image view keeps whatever drawable the layout defines until the
        // callback fires.
        if (cachedImage != null) {
        	pointImage.setImageDrawable(cachedImage);
        }
        //按比例缩放图片
		ViewGroup.LayoutParams imageLP=pointImage.getLayoutParams();
		// The size is the drawable's minimum size times the screen density. For example, a 48 px
		// minimum width at density 2.0 gives 96. This needs a drawable present at this point, and
		// the size is not recomputed when the callback later swaps the image.
		imageLP.width=(int)(pointImage.getDrawable().getMinimumWidth()*ElsaVelUtil.getDensity(context));
		imageLP.height=(int)(pointImage.getDrawable().getMinimumHeight()*ElsaVelUtil.getDensity(context));
        
		
		return topView;
	}
	
	
	

}
