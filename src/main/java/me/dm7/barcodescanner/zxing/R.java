package me.dm7.barcodescanner.zxing;

public final class R {

   private R() {}

   public static final class color {
      
      private color() {}
      
      public static final int viewfinder_border = 0x7f0600c4;
      public static final int viewfinder_laser = 0x7f0600c5;
      public static final int viewfinder_mask = 0x7f0600c6;
   }
   
   public static final class layout {
      
      private layout() {}
      
      public static final int merge_camera_preview_view_finder = 0x7f0b00a3;
   }
   
   public static final class id_2 {
      
      private id_2() {}
      
      public static final int camera_preview = 0x7f0900aa;
      public static final int view_finder_view = 0x7f090364;
   }

   public static final class integer {
      
      private integer() {}
      
      public static final int viewfinder_border_length = 0x7f0a000a;
      public static final int viewfinder_border_width = 0x7f0a000b;
   }
}
