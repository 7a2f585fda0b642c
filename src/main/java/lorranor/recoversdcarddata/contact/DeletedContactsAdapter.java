/*
 * Supplies rows for a list of ContactModel entries, each row showing the contact's name and a
 * photo looked up in the system contacts provider by the model's id. Rows are reused through a
 * ViewHolder stored as the row view's tag, so findViewById runs only when a new row is inflated.
 * The photo is fetched again on every getView call.
 */
package lorranor.recoversdcarddata.contact;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;

import lorranor.recoversdcarddata.R;

/**
 * Lint's inflate-params warning is silenced because rows are inflated with a null parent in
 * getView.
 */
@SuppressLint("InflateParams")
public class DeletedContactsAdapter extends BaseAdapter{
	Context  context;
	ArrayList<ContactModel> contacts = new ArrayList<>();
	String tag = "devuser";
	
	public DeletedContactsAdapter(Context context,ArrayList<ContactModel> contacts) {
		this.context = context;
		this.contacts = contacts ;
	}
	
	public class ViewHolder{
		TextView nameView;
		ImageView imageProfile;
	}
	@Override
	public int getCount() {
		return contacts.size();
	}
	@Override
	public ContactModel getItem(int position) {
		return contacts .get(position) ;
	}
	@Override
	public long getItemId(int position) {
		// The id is just the list index, so ids follow positions rather than contacts.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder holder ;
		   if (convertView == null) 
		   {
		    holder = new ViewHolder();
		    LayoutInflater inflater = (LayoutInflater) context
		      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    convertView = inflater.inflate(R.layout.row_contact, null);
		    holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
		    holder.imageProfile = (ImageView) convertView.findViewById(R.id.img_profile);
		    convertView.setTag(holder);
		   } else 
		   {
		    // A recycled row already carries the holder set as its tag in the inflate branch
		    // above.
		    holder = (ViewHolder) convertView.getTag();
		   }
		   holder.nameView.setText(contacts.get(position).getContactName());
		   // The contact id is held as a string and must be a decimal number, else parseLong
		   // throws NumberFormatException; "42" reads as 42L.
		   holder.imageProfile.setImageBitmap(getPhoto(Long.parseLong(contacts.get(position).getContactContactId())));
		   
		   return convertView;
		  }
	
	// Loads the contact's photo, falling back to the default user icon
	private Bitmap getPhoto(long contactId) 
	{
		ContentResolver cr = context.getContentResolver();
		Uri uri = ContentUris.withAppendedId( ContactsContract.Contacts.CONTENT_URI,contactId);
		// The default icon is decoded first so it stays in place when the contact has no photo and
		// the stream comes back null.
		Bitmap photo = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_user);
		if(uri!=null)
		{
			InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
			if (input != null)
				photo = BitmapFactory.decodeStream(input);
		}
		return photo; 
	}
	

}
