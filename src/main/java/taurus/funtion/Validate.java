package taurus.funtion;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import taurus.action.R;
import taurus.customview.CustomToast;

/**
 * Field checks that show a mark icon per field: a disabled icon with a scale animation for an
 * error, an enabled one for a pass.
 */
public class Validate {
	//インスタンス変数
	private Context mContext;

	public Validate(Context context){
		this.mContext = context;
	}

	/*--------------------------Control-----------------------------------*/
	/**入力チェック
	 * @param edtField 入力テキスト
	 * @param imgView　入力チェックマーク
	 * @return 判断値
	 */
	public Boolean requiredField(EditText edtField,ImageView imgView){
		Boolean check = true;
		// The text is trimmed, so whitespace-only input counts as empty.
		if(edtField.getText().toString().trim().equals("")){
			errIconOnly(edtField,imgView);
			check = false;

		}else{
			displayWhenTrue(imgView);
		}
		return check;
	}

	/**入力チェック
	 * @param edtField 入力テキスト
	 * @param imgView 入力チェックマーク
	 * @param tvwMessage エラー表示テキスト
	 * @param resourcesId 内容ないから返すSTRING
	 * @return 判断値
	 */
	public Boolean requiredField(EditText edtField,ImageView imgView,TextView tvwMessage,int resourcesId){
		Boolean check = true;
		if(edtField.getText().toString().trim().equals("")){
			errIconAndTextView(edtField, imgView, tvwMessage, resourcesId);
			check = false;
		}else{
			displayWhenTrue(imgView, tvwMessage);
		}
		return check;
	}

	/**入力チェック
	 * @param edtField　入力項目
	 * @param imgView 入力が適切である図記号
	 * @param resourcesId
	 * @return　判断値
	 */
	public Boolean requiredField(EditText edtField,ImageView imgView,int resourcesId){
		Boolean check = true;
		if(edtField.getText().toString().trim().equals("")){
			errIconAndToast(edtField, imgView, resourcesId);
			check = false;
		}else{
			displayWhenTrue(imgView);
		}
		return check;
	}

	/**どちらの内容ないと適切することができない場合のチェック
	 * @param firstEdt
	 * @param secEdt
	 * @param secImgView
	 * @param tvwMessage
	 * @param resourcesId
	 * @return
	 */
	public Boolean compareField(EditText firstEdt,EditText secEdt,ImageView secImgView,TextView tvwMessage,int resourcesId){
		Boolean check = true;
		// Both sides are trimmed, and the error is shown on the second field.
		if(!firstEdt.getText().toString().trim().equals(secEdt.getText().toString().trim())){
			errIconAndTextView(secEdt, secImgView, tvwMessage, resourcesId);
			check = false;
		}else{
			displayWhenTrue(secImgView, tvwMessage);
		}
		return check;
	}


	public Boolean compareFieldAndText(EditText firstEdt,String reText,ImageView secImgView,TextView tvwMessage,int resourcesId){
		Boolean check = true;
		// Only the field is trimmed, so reText must match it with no surrounding spaces.
		if(!firstEdt.getText().toString().trim().equals(reText)){
			errIconAndTextView(firstEdt, secImgView, tvwMessage, resourcesId);
			check = false;
		}else{
			displayWhenTrue(secImgView, tvwMessage);
		}
		return check;
	}
	/*--------------------------Control-----------------------------------*/
	/**エラーみ表示
	 * @param edtField 入力項目
	 * @param img テキストマーク
	 */
	public void errIconOnly(EditText edtField,ImageView img){
		Animation animScale = AnimationUtils.loadAnimation(mContext, R.anim.scale_validate);
		img.setBackgroundResource(R.drawable.imgvalidate);
		// Focus moves to the failing field so the user lands on it.
		edtField.requestFocus();
		img.setEnabled(false);
		img.setVisibility(View.VISIBLE);
		img.startAnimation(animScale);

	}
	/**エラーみ表示
	 * @param edtField 入力項目
	 * @param img img テキストマーク
	 * @param resourcesId
	 */
	public void errIconAndToast(EditText edtField,ImageView img,int resourcesId){
		Animation animScale = AnimationUtils.loadAnimation(mContext, R.anim.scale_validate);
		img.setBackgroundResource(R.drawable.imgvalidate);
		// The context is cast to Activity here, so this class must be built from an Activity for
		// this path.
		CustomToast.showRandom((Activity)mContext, resourcesId);
		edtField.requestFocus();
		img.setEnabled(false);
		img.setVisibility(View.VISIBLE);
		img.startAnimation(animScale);
	}


	/**エラーみ表示
	 * @param edtField 入力項目
	 * @param img img テキストマーク
	 * @param tvwMessage
	 * @param resourcesId
	 */
	public void errIconAndTextView(EditText edtField,ImageView img,TextView tvwMessage,int resourcesId){
		Animation animScale = AnimationUtils.loadAnimation(mContext, R.anim.scale_validate);
		img.setBackgroundResource(R.drawable.imgvalidate);
		tvwMessage.setText(resourcesId);
		tvwMessage.setTextColor(mContext.getResources().getColor(R.color.red3));
		edtField.requestFocus();
		img.setEnabled(false);
		img.setVisibility(View.VISIBLE);
		img.startAnimation(animScale);
	}

	/**エラーみ表示
	 * @param stt テキストエリア
	 * @param resourcesId
	 */
	public void errTextOnly(TextView stt,int resourcesId){
		Animation animAlpha = AnimationUtils.loadAnimation(mContext, R.anim.alpha50);
		// A null view leaves nothing changed.
		if(stt != null){
			stt.setText(resourcesId);
			stt.startAnimation(animAlpha);
			stt.setTextColor(mContext.getResources().getColor(R.color.red3));
		}
	}

	/**内容ある場合の表示
	 * @param img テキストマーク
	 */
	public void displayWhenTrue(ImageView img){
		img.setEnabled(true);
		img.setVisibility(View.VISIBLE);
	}

	/**内容ある場合の表示
	 * @param img テキストマーク
	 * @param tvwMessage
	 */
	public void displayWhenTrue(ImageView img,TextView tvwMessage){
		img.setEnabled(true);
		img.setVisibility(View.VISIBLE);
		// Clears any earlier error text.
		tvwMessage.setText("");
	}

	/**
	 * @param edtField
	 * @param img
	 * @param resourcesId
	 * @param boolean1
	 */
	public void checkTrueFalse(EditText edtField,ImageView img,int resourcesId,boolean boolean1){
		// false shows the error icon and true shows the pass icon.
		if(!boolean1){
			errIconOnly(edtField, img);
		}else{
			displayWhenTrue(img);
		}
	}

}
