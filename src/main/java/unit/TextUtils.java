/*
 * Styles the text already shown in a TextView with character spans. Each styling method rebuilds a
 * SpannableStringBuilder from the view's plain text, applies spans and sets it back, so every call
 * replaces earlier styling instead of adding to it. The _HTML methods style a fixed index range,
 * while the _TEXT methods compile a regular expression, either the argument or the stored str, and
 * span each match. highlight returns a styled builder without touching any view, and the static
 * setUnlineByHtml works on the view it is given.
 */
package unit;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtils {

    /**
     * str is only needed by the _TEXT methods that take no pattern argument.
     */
    public TextUtils(String str,TextView myTextView){//部分地方使用到String和TextView对象
        this.str=str;
        this.myTextView=myTextView;
    }


    /**
     * Leaves str null, so setStr must be called before any method that compiles getStr(), or
     * Pattern.compile throws NullPointerException.
     */
    public TextUtils(TextView myTextView){//部份地方只用到TextView对象
        this.myTextView=myTextView;
    }
    
    
    
    /**
     * start and end must satisfy 0 <= start <= end <= text length, or setSpan throws
     * IndexOutOfBoundsException.
     */
    public void setHighlight_HTML(int start, int end){//设置颜色
        // toString() drops existing spans, so only this red span remains after the call.
        SpannableStringBuilder spannable = new SpannableStringBuilder(getTextStr());
        ForegroundColorSpan span =new ForegroundColorSpan(Color.RED);
                    spannable.setSpan(span,start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        myTextView.setText(spannable);       
    }

    public void setUnderline_HTML(int start, int end){//设置下划线
        SpannableStringBuilder spannable = new SpannableStringBuilder(getTextStr());
        CharacterStyle span =new UnderlineSpan();
        spannable.setSpan(span,start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        myTextView.setText(spannable); 
    }

    public void setHighlightUnderline_HTML(int start, int end){//设置斜体和颜色
        SpannableStringBuilder spannable = new SpannableStringBuilder(getTextStr());
        CharacterStyle span_1 =new StyleSpan(Typeface.ITALIC); 
        CharacterStyle span_2 =new ForegroundColorSpan(Color.RED); 
        spannable.setSpan(span_1,start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(span_2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        myTextView.setText(spannable);  
    }
    
    /**
     * colorText is a packed ARGB color int such as Color.RED, not a resource id.
     */
    public void setHighlight_TEXT(String targetStr,int colorText){//设置高亮
        String temp=getTextStr();
        SpannableStringBuilder spannable = new SpannableStringBuilder(temp);
        Pattern p = null;
        Matcher matcher = null;
      
        // targetStr is a regular expression, not literal text: "a.c" also matches "abc", and an
        // invalid pattern throws PatternSyntaxException.
        p = Pattern.compile(targetStr);
        matcher = p.matcher(temp);
        while (matcher.find()) {
            // A fresh span per match is needed because setting the same span object again only
            // moves it to the new range.
            CharacterStyle span = new ForegroundColorSpan(
                  colorText);
            spannable.setSpan(span, matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            
        }
        myTextView.setText(spannable);
    }
    
    public void setHighlight_TEXT(String[] targetStr,int colorText){//设置高亮
        String temp=getTextStr();
        SpannableStringBuilder spannable = new SpannableStringBuilder(temp);
        Pattern p = null;
        Matcher matcher = null;
        // Patterns are applied one after another to the same unstyled text, so overlapping matches
        // simply get stacked spans of the same color.
        for(String s:targetStr){
            p = Pattern.compile(s);
            matcher = p.matcher(temp);
            while (matcher.find()) {
                CharacterStyle span = new ForegroundColorSpan(
                      colorText);
                spannable.setSpan(span, matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                
            }
           
        }
        myTextView.setText(spannable);
    }
    
    public void setHighlight_TEXT(int colorText) {    
        String temp=getTextStr();
        SpannableStringBuilder spannable = new SpannableStringBuilder(temp);
        Pattern p = null;
        Matcher matcher = null;
      
        p = Pattern.compile(getStr());
        matcher = p.matcher(temp);
        while (matcher.find()) {
            CharacterStyle span = new ForegroundColorSpan(
                  colorText);
            spannable.setSpan(span, matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            
        }
        myTextView.setText(spannable);
    }
    
    public void setUnderline_TEXT() {    
        String temp=getTextStr();
        SpannableStringBuilder spannable = new SpannableStringBuilder(temp);
        Pattern p = null;
        Matcher matcher = null;
      
        p = Pattern.compile(getStr());
        matcher = p.matcher(temp);
        while (matcher.find()) {
            CharacterStyle span = new UnderlineSpan();
            spannable.setSpan(span, matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            
        }
        myTextView.setText(spannable);
    }
    
    //text 中设置Italic 和Highlight
    public void setHighlightItalic_TEXT(String targetStr,int colorText){//设置斜体和颜色
        SpannableStringBuilder spannable = new SpannableStringBuilder(getTextStr());
        CharacterStyle span_1 =new StyleSpan(Typeface.ITALIC); 
        CharacterStyle span_2 = new ForegroundColorSpan(colorText); 
        String temp=getTextStr();
        Pattern p = null;
        Matcher matcher = null;
      
        p = Pattern.compile(targetStr);
        matcher = p.matcher(temp);
        while (matcher.find()) {
            // The spans built before the loop are replaced before first use; each match gets its
            // own italic and color pair, for the same reason as in setHighlight_TEXT.
            span_1 = new StyleSpan(Typeface.ITALIC);
            span_2 = new ForegroundColorSpan(colorText);
            spannable.setSpan(span_1, matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(span_2, matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        myTextView.setText(spannable);
        
    }
    
    public void setHighlightItalic_TEXT(int colorText){//设置粗斜体和颜色
        SpannableStringBuilder spannable = new SpannableStringBuilder(getTextStr());
        // Unlike the two-argument overload, this one uses bold italic and takes the stored str as
        // the pattern.
        CharacterStyle span_1 =new StyleSpan(Typeface.BOLD_ITALIC); 
        CharacterStyle span_2 = new ForegroundColorSpan(colorText); 
        String temp=getTextStr();
        Pattern p = null;
        Matcher matcher = null;
      
        p = Pattern.compile(getStr());
        matcher = p.matcher(temp);
        while (matcher.find()) {
            span_1 = new StyleSpan(Typeface.BOLD_ITALIC);
            span_2 = new ForegroundColorSpan(colorText);
            spannable.setSpan(span_1, matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(span_2, matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        myTextView.setText(spannable);
    }
    
    //Highlight和Underline
   
    public void setHighlightUnderline_TEXT(int colorText){//设置下划线和颜色
        SpannableStringBuilder spannable = new SpannableStringBuilder(getTextStr());
        CharacterStyle span_1 =new UnderlineSpan(); 
        CharacterStyle span_2 =new ForegroundColorSpan(colorText); 
        String temp=getTextStr();
        Pattern p = null;
        Matcher matcher = null; 
        p = Pattern.compile(getStr());
        matcher = p.matcher(temp);
        while (matcher.find()) {
            spannable.setSpan(span_1, matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(span_2, matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // New spans are made after each match so the next setSpan does not move the ones
            // already placed.
            span_1 = new UnderlineSpan();
            span_2 = new ForegroundColorSpan(colorText);
        }
        myTextView.setText(spannable);
        myTextView.setText(spannable);
    }
    
    /**
     * Underlines each match of the given pattern, the same as setUnderline_TEXT but with an
     * explicit pattern instead of str.
     */
    public void seachStr_TEXT(String targetStr){//设置下划线
        String temp=getTextStr();
        SpannableStringBuilder spannable = new SpannableStringBuilder(temp);
        Pattern p = null;
        Matcher matcher = null;
        p = Pattern.compile(targetStr);
        matcher = p.matcher(temp);
        while (matcher.find()) {
            CharacterStyle span = new UnderlineSpan();
            spannable.setSpan(span, matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            
        }
       myTextView.setText(spannable);
    }


    /**
     * Colors the first line with color1 and the rest with color2 at fliterFontSize pixels. For
     * "Apple", a newline, then "12kg", end is 5: color1 covers 0 to 5, color2 and the size cover 6
     * to 10, and the newline itself gets no span. Without a newline the whole text takes color1
     * and its size is left unchanged.
     */
    public SpannableStringBuilder highlight(String text,int color1, int color2, int fliterFontSize) {  
        SpannableStringBuilder spannable = new SpannableStringBuilder(text); 
        int end=text.indexOf("\n");
        if(end==-1){
        	CharacterStyle span_0=new ForegroundColorSpan(color1); 
            spannable.setSpan(span_0, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        }else{
	        CharacterStyle span_0=new ForegroundColorSpan(color1); 
	        CharacterStyle span_1=new ForegroundColorSpan(color2);
	        spannable.setSpan(span_0, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
	        spannable.setSpan(span_1, end + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        CharacterStyle span_2 = new AbsoluteSizeSpan(fliterFontSize);  
	        spannable.setSpan(span_2,      end + 1,  text.length(),    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        }
        return spannable;
    }
    public static void setUnlineByHtml(TextView pTextView) {
	      // The current text is inserted into the HTML unescaped, so any < or & in it is parsed as
	      // markup; existing spans are dropped.
	      pTextView.setText(Html.fromHtml("<u>" + pTextView.getText().toString() + "</u>"));  
	    }
   
    /**
     * Reads the view's text fresh on every call, so each method styles whatever is shown at that
     * moment.
     */
    private String getTextStr(){
        return myTextView.getText().toString();
    }
    
    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
    
    String str;
    TextView myTextView;
}
